/*
 * String callback that accepts any value and does nothing with it.
 */
package app.analytics

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
