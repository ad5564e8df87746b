package app.async

import kotlinx.coroutines.Deferred

/**
 * A request running in its own job; [await] gives its result or rethrows its failure.
 */
class RequestDeferred<T>(private val deferred: Deferred<T>) : Deferred<T> by deferred
