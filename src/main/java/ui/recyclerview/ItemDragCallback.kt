package ui.recyclerview

import com.eldero.android.platform.recyclerviewx.SwipeAdapter.SwipeViewHolder

/**
 * 拖拽事件回调接口，用于订阅拖拽事件.
 *
 */
    interface ItemDragCallback {
        /**
         * 拖拽开始时的回调.
         *
         * @param holder ViewHolder
         */
        fun onDragStarted(holder: SwipeViewHolder)

        /**
         * 拖拽结束时的回调.
         *
         * @param holder ViewHolder
         */
        fun onDragEnded(holder: SwipeViewHolder)
    }
