package com.eldero.android.app.router.support

/** Supplies a registered service. */
interface Callable<T> {
    fun get(): T
}
