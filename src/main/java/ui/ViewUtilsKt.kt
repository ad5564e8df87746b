/*
 * Checks the layout direction of the default locale and lets a Boolean show or hide a view.
 */
package ui

import android.view.View
import h0.e0_2
import java.util.Locale

fun isLtrLocale(): Boolean {
    val direction = e0_2.a(Locale.getDefault())
    return direction == View.LAYOUT_DIRECTION_LTR
}

var View.isVisible: Boolean
    get() {
        return visibility == View.VISIBLE
    }
    set(value) {
        // False sets GONE, so a hidden view also gives up its layout space, and an INVISIBLE view
        // reads as false.
        visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
