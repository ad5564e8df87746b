/*
 * Callback that is handed an Int position when it changes.
 */
package ui.recyclerview

interface PositionCallback {
    fun onPositionChanged(position: Int)
}
