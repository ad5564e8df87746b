package com.eldero.android.app.router.support

abstract class SingletonCallable<T> : Callable<T> {
    @Volatile
    private var instance: T? = null
    abstract val raw: T

    @Synchronized
    fun destroy() {
        instance = null
    }

    /**
     * Double-checked locking: raw is read at most once until destroy clears the cached value.
     */
    override fun get(): T {
        if (instance == null) {
            synchronized(this) {
                if (instance == null) {
                    instance = raw
                }
            }
        }
        return instance!!
    }
    fun isInit(): Boolean {
        return instance != null
    }
}
