package app.cache

/**
 * How a request uses the response cache. WRITE, the only mode callers ask for, keeps the response
 * under its cache key for later reads.
 */
enum class CacheMode {
    WRITE
}
