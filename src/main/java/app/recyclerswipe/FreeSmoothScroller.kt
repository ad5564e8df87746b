/*
 * Smooth scroller that ends vertical scrolls with the target item's top aligned to the list's top.
 */
package app.recyclerswipe

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class FreeSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
