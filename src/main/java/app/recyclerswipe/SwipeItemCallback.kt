/*
 * Drives drag-to-reorder and swipe-to-remove for a SwipeAdapter through ItemTouchHelper. Movement
 * flags come from the bound item, and onMove and onSwiped edit the adapter's data list, offsetting
 * layout positions by the header count. onMove remembers the last source and target holders, which
 * onSelectedChanged hands to onDropped when a drag returns to idle. Swipes slide only a child
 * tagged "swipe" when one exists, and clearView resets it.
 */
package app.recyclerswipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.eldero.android.platform.recyclerviewx.SwipeAdapter
import recycler.binding.getBindingAdapter
import ui.recyclerview.SwipeDirections
import ui.recyclerview.ViewTypeProvider

open class SwipeItemCallback : ItemTouchHelper.Callback() {
    /**
     * Last non-idle action state seen by onSelectedChanged, so an idle state can be recognised as
     * the end of a drag.
     */
    private var dragState = 0
    private var sourceHolder: SwipeAdapter.SwipeViewHolder? = null
    private var targetHolder: SwipeAdapter.SwipeViewHolder? = null


    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Holders that aren't SwipeViewHolder, and items implementing neither interface, get 0
        // flags, so they can't be dragged or swiped.
        val item = (viewHolder as? SwipeAdapter.SwipeViewHolder)?.getItem()
        val flagMove = if (item is SwipeDirections) item.getSwipeFlags() else 0
        val flagViewType = if (item is ViewTypeProvider) item.getViewType() else 0
        return makeMovementFlags(flagMove, flagViewType)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.getBindingAdapter() as? SwipeAdapter ?: return false
        val fromPosition = recyclerView.getChildLayoutPosition(viewHolder.itemView)
        val toPosition = recyclerView.getChildLayoutPosition(target.itemView)
        val dataList = adapter.getDataList() as? MutableList<Any> ?: return false
        if (viewHolder is SwipeAdapter.SwipeViewHolder && target is SwipeAdapter.SwipeViewHolder) {
            // 如果不允许被替换，返回false
            if (!adapter.isMoveAllowed(toPosition)) {
                return false
            }
            // Layout positions include headers, so subtracting the header count gives data
            // indices: with one header, moving from position 3 to 4 moves dataList[2] to index 3.
            val fromIndex = fromPosition - adapter.getHeaderCount()
            val targetIndex = toPosition - adapter.getHeaderCount()
            // 更新数据源列表
            val movedItem = dataList[fromIndex]
            // Removing first and then inserting at the target index swaps neighbours: moving [A,
            // B, C] from 0 to 1 gives [B, A, C].
            dataList.removeAt(fromIndex)
            dataList.add(targetIndex, movedItem)
            // 通知适配器项目已移动
            adapter.notifyItemMoved(fromPosition, toPosition)
            // 存储拖动和目标ViewHolder
            sourceHolder = viewHolder
            targetHolder = target
            return true
        }

        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = viewHolder.bindingAdapter as? SwipeAdapter ?: return
        val position = viewHolder.layoutPosition
        val headerCount = adapter.getHeaderCount()
        // 如果滑动的是头部，则不删除数据，直接通知适配器头部滑动
        if (position < headerCount) {
            // Headers have no entry in the data list, so a swiped header is only reported and
            // stays in place.
            adapter.onHeaderSwiped(position, true)
        } else {
            // 只有列表中的数据项才会被移除
            val dataList = adapter.getDataList() as? MutableList<Any> ?: return
            // The data index is the layout position minus the headers, while notifyItemRemoved
            // takes the layout position itself.
            dataList.removeAt(position - headerCount)
            adapter.notifyItemRemoved(position)
        }
    }

    /**
     * Hook called once per finished drag with the holders from the last onMove; it does nothing
     * unless overridden.
     */
    open fun onDropped(dragHolder: SwipeAdapter.SwipeViewHolder, targetHolder: SwipeAdapter.SwipeViewHolder) {
        // Placeholder for post-drop operations
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // super resets only the item view, so the tagged child that onChildDraw slid is returned
        // to 0 here.
        viewHolder.itemView.findViewWithTag<View>("swipe")?.translationX = 0f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // During a swipe only the child tagged "swipe" follows the finger and the rest of the
            // row stays put; without such a child the whole item moves.
            val swipeAll = viewHolder.itemView.findViewWithTag<View>("swipe")
            if (swipeAll != null) {
                swipeAll.translationX = dX
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // 检测拖动的状态
        // ACTION_STATE_DRAG: 它表示被拖动的项目。
        // ACTION_STATE_IDLE: 它表示拖动完成或被拖动的项目已被放下。
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // 如果dragState等于2（拖动），表示拖动已经完成。
            if (dragState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // 如果拖动的项目和目标项目都不为空，调用onDropped方法。
                if (sourceHolder != null && targetHolder != null) {
                    // 调用拖动完成和拖动项目的方法。
                    onDropped(sourceHolder!!,  targetHolder!!)
                }
            }
            // Cleared on each idle state, so a drag that never completes an onMove finds both
            // holders null and onDropped isn't called.
            sourceHolder = null
            targetHolder = null
            dragState = ItemTouchHelper.ACTION_STATE_IDLE
        } else {
            // 更新dragState状态
            dragState = actionState
        }
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The dragged item must travel its full size over a neighbour before onMove fires, instead
        // of the default half.
        return 1f
    }

}
