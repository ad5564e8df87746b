/*
 * A switch in scrollEnabled vetoes scrolling in both directions. While it is on, the base class
 * still decides by orientation, so a vertical list stays unable to scroll sideways.
 */
package com.eldero.android.platform.recyclerviewx.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The linear layout manager that setupHoverLinearLayout gives a list; scrolling can be switched off.
 */
open class HoverLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Starts on, so the manager behaves like a plain LinearLayoutManager until switched off.
     */
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /**
     * Both the switch and the orientation must allow it; with the switch off, false is returned
     * whatever the orientation.
     */
    override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
}
