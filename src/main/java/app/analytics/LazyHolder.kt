package app.analytics

/**
 * instance is volatile so a value set on one thread is visible to other threads.
 */
abstract class LazyHolder<T, A>(val creator: ((A) -> T)?) {
    @Volatile
    var instance: T? = null
}
