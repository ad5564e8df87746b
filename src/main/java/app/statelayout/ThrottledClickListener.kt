/*
 * Runs block only when more than interval, converted to milliseconds, has passed since the last
 * accepted click. For example, at 500 ms, clicks at 1000 and 1400 run only once.
 */
package app.statelayout

import android.view.View
import java.util.concurrent.TimeUnit

class ThrottledClickListener(
    private val interval: Long,
    private val unit: TimeUnit,
    private var block: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > unit.toMillis(interval)) {
            lastClickTime = currentTime
            block(v)
        }
    }
}
