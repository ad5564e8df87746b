/*
 * Builds name strings from the strings and qualifiedNames tables. resolveNameParts starts at an
 * index, reads an entry, prepends its string to the package or relative parts according to its
 * kind, and moves on to proto.x() until that is -1. isLocal and getQualifiedName each repeat this
 * walk on every call.
 */
package app.metadata

import gn.x_2

import gp.o_2
import gp.p_2

import java.util.LinkedList

class NameResolver(private val strings: p_2,
                   private val qualifiedNames: o_2) : NameResolverBase {

    override fun getString(index: Int): String {
        return strings.u(index)
    }

    override fun isLocal(index: Int): Boolean {
        return resolveNameParts(index).f()
    }

    override fun getQualifiedName(index: Int): String {
        val x = resolveNameParts(index)
        val packageParts = x.a()
        val relativeName = x.b().joinToString(".")

        // Without package parts the relative name stands alone, with no leading slash.
        return if (packageParts.isNotEmpty()) {
            packageParts.joinToString("/") + "/" + relativeName
        } else {
            relativeName
        }
    }

    private fun resolveNameParts(index: Int): x_2<List<String>, List<String>, Boolean> {
        var current = index
        val packageParts = LinkedList<String>()
        val relativeNameParts = LinkedList<String>()
        var local = false
        // Prepending places the first entry read last, so reading Inner, Outer, package b and then
        // package a gives a/b/Outer.Inner. Entries of any other kind add nothing, but the walk
        // still follows them.
        while (current != -1) {

            val proto = qualifiedNames.u(current)
            val s = strings.u(proto.y())
            val typeQualifier = proto.w()!!
            when (typeQualifier) {
                o_2.c_2.c_3.PACKAGE ->
                    packageParts.addFirst(s)

                o_2.c_2.c_3.CLASS ->
                    relativeNameParts.addFirst(s)

                o_2.c_2.c_3.LOCAL -> {
                    relativeNameParts.addFirst(s)
                    local = true
                }
                else -> {}
            }
            current = proto.x()
        }
        return x_2(packageParts, relativeNameParts, local)
    }
}
