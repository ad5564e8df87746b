/*
 * Shows a list of AppCategory names and highlights the row whose layout position equals
 * selectedIndex with a blue title and a visible indicator, while every other row gets a grey title
 * and a hidden indicator. setSelect moves the highlight by rebinding only the old and new rows
 * through convert.
 */
package adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldero.jmportal.android.app.R
import app.subscribe.AppCategory

class SelectableAdapter(
    layoutResId: Int,
    data: List<AppCategory>
) : BaseQuickAdapter<AppCategory, BaseViewHolder>(layoutResId, data.toMutableList()) {

    /**
     * Starts at 0, so the first row is highlighted before any setSelect call.
     */
    @JvmField
    var selectedIndex = 0

    override fun convert(holder: BaseViewHolder, item: AppCategory) {
        val titleTextView = holder.getView<TextView>(R.id.title_tv)
        val indicatorView = holder.getView<View>(R.id.indicator_view)
        titleTextView.text = item.name

        if (selectedIndex == holder.layoutPosition) {
            titleTextView.setTextColor(Color.parseColor("#3472E9"))
            indicatorView.visibility = View.VISIBLE
        } else {
            titleTextView.setTextColor(Color.parseColor("#333333"))
            indicatorView.visibility = View.GONE
        }
    }

    fun setSelect(position: Int) {
        val lastIndex = selectedIndex
        selectedIndex = position
        // The old row is rebound first so it drops the highlight; if position equals the old
        // index, the same row is simply rebound twice.
        notifyItemChanged(lastIndex)
        notifyItemChanged(selectedIndex)
    }
}
