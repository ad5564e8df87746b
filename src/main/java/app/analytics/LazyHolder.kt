package app.analytics

/**
 * cachedValue is volatile so a value set on one thread is visible to other threads.
 */
abstract class LazyHolder(val creator: ((Any?) -> Any?)) {
    @Volatile
    var cachedValue: Any? = null
}
