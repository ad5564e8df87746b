/*
 * A String callback that ignores its argument, for places where an action must be passed.
 */
package app.analytics

object NoOpStringAction : (String) -> Unit {
    override fun invoke(string: String) {}
}
