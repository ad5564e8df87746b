/*
 * Draws each selectable tag with its name, using white text on a filled background when picked and
 * dark text on a light background when not. The list is handed straight to the adapter, so
 * changing an item's flag needs a notify call to redraw.
 */
package com.garneren.taizhou.qianrenqianmain.tag.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.taizhou.qianrenqianmain.R;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import java.util.List;

/** The tags to pick from; a picked one ("1") is drawn blue. */
public class TagSelectAdapter extends BaseQuickAdapter<TagItem, BaseViewHolder> {

    public TagSelectAdapter(List<TagItem> data) {
        super(R.layout.tag_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagItem item) {
        // Only the exact string "1" counts as picked; null or any other value is drawn unpicked.
        boolean selected = "1".equals(item.selected);
        helper.setText(R.id.tv_tag, item.name)
                .setTextColor(R.id.tv_tag, selected ? Color.WHITE : Color.parseColor("#333333"))
                .setBackgroundColor(R.id.tv_tag, selected ? Color.parseColor("#408AEF") : Color.parseColor("#F4F4F4"));
    }
}
