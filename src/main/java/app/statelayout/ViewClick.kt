/*
 * Replaces the view's click listener with a throttled one, 500 ms by default.
 */
package app.statelayout

import android.view.View
import java.util.concurrent.TimeUnit

fun View.throttleClick(
    interval: Long = 500,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    block: (View) -> Unit
) {
    setOnClickListener(ThrottledClickListener(interval, unit, block))
}
