/*
 * A (String) -> Unit that discards every value passed to it.
 */
package app.analytics

internal object NoOpStringHandler : (String) -> Unit {
	override fun invoke(value: String) {
	}
}
