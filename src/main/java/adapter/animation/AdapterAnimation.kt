package adapter.animation

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 适配器动画基类
 */
open class AdapterAnimation {
    /**
     * 将Adapter动画应用到RecyclerView
     */
    fun applyToRecyclerView(view: RecyclerView) {

    }

    /**
     * 将Adapter动画应用到ViewHolder
     */
    fun applyToViewHolder(holder: BaseViewHolder) {

    }
}
