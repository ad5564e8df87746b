/*
 * Finds the descriptor for a Java class by one of three routes. A named class whose L() is
 * d0_2.SOURCE is served from the resolver cache. A nested class is looked up through its outer
 * class's resolved descriptor. Any other named class is taken from the first package fragment for
 * parentFqName.
 */
package app.resolve.scope

import cp.d0_2
import mo.h_2
import wo.g_2
import wp.k_2

class JavaClassResolver(
    val packageFragmentProvider: yo.f_2,
    val javaResolverCache: g_2,
) {

    fun resolveJavaClass(javaClass: cp.g_2): mo.e_2? {
        val fqName: lp.c_2? = javaClass.e()
        if (fqName != null && javaClass.L() === d0_2.SOURCE) {
            return javaResolverCache.c(fqName)
        }

        val classDescriptor: mo.e_2?
        val outerClass: cp.g_2? = javaClass.n()
        if (outerClass != null) {
            // This recursion climbs the outer-class chain until it reaches a class with no outer
            // class or a named SOURCE class; a null at any level makes the whole result null.
            val ownerDescrioptor = resolveJavaClass(outerClass)
            val innerClassesScope: k_2? = ownerDescrioptor?.S()
            val classifier: h_2? =
                innerClassesScope?.f(javaClass.name, uo.d_2.FROM_JAVA_LOADER)
            // A classifier that is not an mo.e_2 counts as not found.
            return if (classifier is mo.e_2) classifier else null
        } else {
            if (fqName == null) {
                return null
            } else {
                val parentFqName: lp.c_2 = fqName.e()
                val packageFragment: zo.h_2? =
                    packageFragmentProvider.a(parentFqName).firstOrNull()
                classDescriptor = packageFragment?.L0(javaClass)
            }
        }
        return classDescriptor
    }
}
