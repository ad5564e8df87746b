/*
 * Click listener that ignores clicks arriving within intervalMillis of the last accepted one.
 */
package app.recyclerswipe

import android.view.View

class DebouncedClickListener(private val intervalMillis: Long, private var action: (View) -> Unit) :
    View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The check is strictly greater, so with 500 ms a click exactly 500 ms later is dropped.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime
            action(v)
        }
    }
}
