/*
 * Combines a list of f_2 instances behind the same interface and forwards every call to each of
 * them in list order. The methods that return a value (a, f, g) build a fresh list from each
 * delegate's results, appended one after another with duplicates kept. The others (b, c, d, e)
 * hand the caller's result collection to each delegate in turn and return nothing themselves. With
 * an empty list, a, f and g return empty lists and the result collections are left as they were.
 */
package app.resolve.scope

import mo.z0_2
import app.resolve.scope.f_2
import yo.g_2

class CompositeMemberScope(inner: List<f_2>) : f_2 {
    /**
     * Stored as passed, without a copy; its order decides both call order and result order.
     */
    val scopes: List<f_2> = inner

    override fun a(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
    ): List<lp.f_2> {
        val list: MutableList<lp.f_2> = ArrayList()

        for (scope in this.scopes) {
            // Later delegates' results follow earlier ones, so delegates returning [x] and [x, y]
            // give [x, x, y].
            list.addAll(scope.a(occurrenceSite, thisDescriptor))
        }

        return list
    }

    override fun b(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
        name: lp.f_2,
        result: Collection<z0_2>,
    ) {
        for (scope in this.scopes) {
            scope.b(occurrenceSite, thisDescriptor, name, result)
        }
    }

    override fun c(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
        name: lp.f_2,
        result: MutableList<mo.e_2>,
    ) {
        // Every delegate receives the same caller-owned list, so by the time a later delegate
        // runs, the list already holds whatever earlier delegates added.
        for (scope in this.scopes) {
            scope.c(occurrenceSite, thisDescriptor, name, result)
        }
    }

    override fun d(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
        result: MutableList<mo.d_2>,
    ) {
        for (scope in this.scopes) {
            scope.d(occurrenceSite, thisDescriptor, result)
        }
    }

    override fun e(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
        name: lp.f_2,
        result: Collection<z0_2>,
    ) {
        for (scope in this.scopes) {
            scope.e(occurrenceSite, thisDescriptor, name, result)
        }
    }

    override fun f(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
    ): List<lp.f_2> {
        val list: MutableList<lp.f_2> = ArrayList()

        for (scope in this.scopes) {
            list.addAll(scope.f(occurrenceSite, thisDescriptor))
        }

        return list
    }

    override fun g(
        occurrenceSite: g_2,
        thisDescriptor: mo.e_2,
    ): List<lp.f_2> {
        val list: MutableList<lp.f_2> = ArrayList()

        for (scope in this.scopes) {
            list.addAll(scope.g(occurrenceSite, thisDescriptor))
        }

        return list
    }
}
