package ui.recyclerview

import com.eldero.android.platform.recyclerviewx.SwipeAdapter.SwipeViewHolder

/**
 * 点击事件回调接口, 用于订阅列表项点击事件.
 *
 */
interface ItemClickListener {
    /**
     * 列表项被点击时的回调.
     *
     * @param holder 列表项ViewHolder
     */
    fun onItemClick(holder: SwipeViewHolder)
}
