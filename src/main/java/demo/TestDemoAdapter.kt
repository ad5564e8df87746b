package demo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldero.jmportal.business.channel.R

/** The test-demo grid: one labelled cell (layout_test_demo_item) per item. */
class TestDemoAdapter : BaseQuickAdapter<DemoItem, BaseViewHolder>(R.layout.layout_test_demo_item) {
    override fun convert(holder: BaseViewHolder, item: DemoItem) {
        holder.setText(R.ViewIds.tvName, item.label)
    }
}
