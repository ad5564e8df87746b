/*
 * Installs a DebouncedClickListener, which drops clicks that come within intervalMillis of the
 * last accepted one.
 */
package app.recyclerswipe

import android.view.View

fun View.setDebouncedClickListener(intervalMillis: Long, action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(intervalMillis, action))
}
