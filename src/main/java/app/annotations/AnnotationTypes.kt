/*
 * Holds a fixed set of annotation class ids and a repeatable-annotation id, and checks a class for
 * one specific annotation by visiting its annotations.
 */
package app.annotations

import ep.r_2

import lp.b_2

import mo.a1_2

import vo.a0_2
import vo.b0_2

object AnnotationTypes {

    /**
     * Collected into a LinkedHashSet, so the listed order is kept and duplicate ids collapse.
     */
    val annotationClassIds: Set<b_2> = listOf(b0_2.a, b0_2.k, b0_2.l, b0_2.d, b0_2.f, b0_2.i)
            .mapTo(LinkedHashSet()) { b_2.m(it) }

    val repeatableAnnotationId: b_2 = b_2.m(b0_2.j)

    // 遍历类上的注解，判断是否带有标记注解
    fun hasMarkerAnnotation(klass: r_2): Boolean {
        // Set by the visitor when a visited id equals a0_2.a.a(); otherwise stays false.
        var found = false
        klass.c(object : r_2.c_2 {
            override fun b(classId: b_2, source: a1_2): r_2.a_2? {
                if (classId == a0_2.a.a()) {
                    found = true
                }
                return null
            }

            override fun visitEnd() {
            }
        }, null)

        return found
    }

}
