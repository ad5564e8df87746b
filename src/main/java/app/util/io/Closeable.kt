package app.util.io

/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 *
 * The suppressed exception is added to the list of suppressed exceptions of [cause] exception.
 */
@PublishedApi
@SinceKotlin("1.2")
internal inline fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    // A null receiver is a no-op.
    this == null -> {
    }
    // With no pending failure, an exception from close propagates as is.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // Keeps the original cause as the thrown exception and attaches the close failure to
            // it.
            cause.addSuppressed(closeException)
        }
}
