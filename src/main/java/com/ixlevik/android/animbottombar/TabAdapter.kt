/*
 * Keeps the tabs of a bottom bar in a RecyclerView, builds one TabView per tab, and tracks the
 * single selected tab through selectedIndex and selectedTab. A click on a holder calls selectTab.
 * That call either reports a reselect or asks the filter, then sends partial-update payloads that
 * onBindViewHolder routes to holder methods. Style changes reach every tab as a type 0 payload, so
 * views update in place instead of being rebound.
 */
package com.ixlevik.android.animbottombar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixlevik.android.animbottombar.BottomBarX.Badge
import com.ixlevik.android.animbottombar.BottomBarX.Tab
import tabbar.ReadOnlyArrayList
import tabbar.TabStyleAttr

internal class TabAdapter(
    private val bottomBar: BottomBarX,
    private val recycler: RecyclerView,
) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    // type: 0 = style, 1 = badge, 2 = selected, 3 = unselected, 4 = icon size, 5 = large icon size
    data class Payload(val type: Int, val value: Any?)

    private var tabSelectedListener: ((Int, Tab?, Int, Tab, Boolean) -> Unit)? = null
    private var tabReselectedListener: ((Int, Tab) -> Unit)? = null
    private var tabSelectionFilter: ((Int, Tab?, Int, Tab) -> Boolean)? = null

    var selectedTab: Tab? = null
        private set
    val tabs: ArrayList<Tab> = ArrayList()
    /**
     * Stays -1 until the first selection, and is passed as the last index to the filter and
     * listener in that case.
     */
    var selectedIndex: Int = -1
        private set

    fun setTabSelectedListener(l: ((Int, Tab?, Int, Tab, Boolean) -> Unit)?) {
        tabSelectedListener = l
    }

    fun setTabReselectedListener(l: ((Int, Tab) -> Unit)?) {
        tabReselectedListener = l
    }

    fun setTabSelectionFilter(filter: ((Int, Tab?, Int, Tab) -> Boolean)?) {
        tabSelectionFilter = filter
    }

    /**
     * An index of -1 appends. For example, with 3 tabs, inserting 2 at -1 sets idx to 3 and
     * notifies inserts at positions 3 and 4.
     */
    fun insertTabs(values: Collection<Tab>, index: Int) {
        var idx = index
        if (idx == -1) {
            idx = tabs.size
            tabs.addAll(values)
        } else {
            tabs.addAll(idx, values)
        }
        notifyItemRangeInserted(idx, values.size)
    }

    /**
     * Defaults to appending after the current tabs.
     */
    fun insertTabArray(values: Array<Tab>, tabIndex: Int = -1) {
        insertTabs(ReadOnlyArrayList(values), tabIndex)
    }

    /**
     * Sends a style payload to every position, so each bound holder restyles through updateStyle.
     */
    fun updateStyle(type: TabStyleAttr) {
        notifyItemRangeChanged(0, tabs.size, Payload(0, type))
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * A Lottie resource wins over a large icon, so a tab with both gets the Lottie view type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = tabs[position]
        return when {
            item.lottieIconRes != -1 -> TabViewType.LOTTIE_ICON.viewType
            item.largeIcon != null -> TabViewType.LARGE_ICON.viewType
            else -> TabViewType.NORMAL.viewType
        }
    }

    /**
     * With no filter set, every change is allowed. A false result vetoes it before any state or
     * view changes.
     */
    fun confirmTabChange(lastIndex: Int, lastTab: Tab?, newIndex: Int, newTab: Tab): Boolean {
        return tabSelectionFilter?.invoke(lastIndex, lastTab, newIndex, newTab) ?: true
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val item = tabs[position]
        holder.bind(item)
    }

    /**
     * Only payloads[0] is applied and any others are ignored. An empty list means a full bind.
     */
    override fun onBindViewHolder(holder: TabViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as Payload
            when (payload.type) {
                0 -> holder.updateStyle(payload.value as TabStyleAttr)
                1 -> holder.setBadge(payload.value as Badge?)
                2 -> holder.setSelectedState(payload.value as Boolean)
                3 -> holder.setUnselectedState(payload.value as Boolean)
                4 -> holder.setIconSize(payload.value as Int)
                5 -> holder.setLargeIconSize(payload.value as Int)
            }
        } else {
            holder.bind(tabs[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val context = parent.context
        val view = TabView(
            context = context,
            type = TabViewType.from(viewType)
        )
        view.layoutParams = FlexboxLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Turns off clipping so the tab's content can draw past its bounds.
        view.clipChildren = false
        view.clipToPadding = false
        view.setStyle(bottomBar.tabStyle)
        return TabViewHolder(view)
    }

    inner class TabViewHolder(private val tabView: TabView) : RecyclerView.ViewHolder(tabView) {
        init {
            tabView.setOnClickListener {
                // The position is read at click time because this holder is reused for other
                // positions; a holder with no position yet (pending update) selects nothing.
                val index = bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) selectTab(index, true)
            }
        }

        fun setBadge(badge: Badge?) {
            tabView.setBadge(badge)
        }

        fun setIconSize(size: Int) {
            tabView.setIconSize(size)
        }

        fun setLargeIconSize(size: Int) {
            tabView.setLargeIconSize(size)
        }

        fun updateStyle(type: TabStyleAttr) {
            tabView.updateStyle(type, bottomBar.tabStyle)
        }

        /**
         * The state is set without animation because a rebind is not a user-driven change. The tab
         * is matched against selectedTab by equality, not by position.
         */
        fun bind(tab: Tab) {
            if (tab == selectedTab) {
                setSelectedState(false)
            } else {
                setUnselectedState(false)
            }
            tabView.title = tab.title
            tabView.icon = tab.icon
            tabView.iconReverse = tab.iconReverse
            tabView.largeIcon = tab.largeIcon
            tabView.lottieIconRes = tab.lottieIconRes
            tabView.iconSize = tab.iconSize
            tabView.largeIconSize = tab.largeIconSize
            tabView.setBadge(tab.badge)
            tabView.setEnabled(tab.enabled)
            // Falls back to the title when no description is set.
            tabView.contentDescription = tab.contentDescription ?: tab.title
        }

        fun setUnselectedState(animate: Boolean) {
            tabView.setUnselectedState(animate)
        }

        fun setSelectedState(animate: Boolean) {
            tabView.setSelectedState(animate)
        }
    }

    /**
     * Reselecting the current index only calls the reselect listener, so the filter never sees a
     * same-index change. For example, if index 1 is selected and index 3 is clicked, item 1 gets
     * the unselect payload and item 3 gets the select payload. Then both fields move to 3, and the
     * listener receives (1, previous tab, 3, new tab, animate).
     */
    fun selectTab(index: Int, animate: Boolean) {
        val tab = tabs[index]
        val lastTab = this.selectedIndex
        if (index == lastTab) {
            tabReselectedListener?.invoke(index, tab)
            return
        }
        val lastSelectedTab = this.selectedTab
        if (!this.confirmTabChange(lastTab, lastSelectedTab, index, tab)) {
            return
        }
        // On the first selection lastTab is -1, so there is no previous item to unselect.
        if (lastTab >= 0) {
            notifyItemChanged(lastTab, Payload(3, animate))
        }
        notifyItemChanged(index, Payload(2, animate))
        this.selectedTab = tab
        this.selectedIndex = index
        tabSelectedListener?.invoke(lastTab, lastSelectedTab, index, tab, animate)
    }

    companion object {
    }

}
