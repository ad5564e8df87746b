/*
 * Function object whose every invocation returns null and does nothing else.
 */
package app.analytics

class NullSupplier : (() -> Nothing?) {
    override fun invoke(): Nothing? = null
}
