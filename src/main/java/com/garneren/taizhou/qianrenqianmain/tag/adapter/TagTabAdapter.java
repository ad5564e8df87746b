package com.garneren.taizhou.qianrenqianmain.tag.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.taizhou.qianrenqianmain.R;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import java.util.List;

/** A grid of tags; in the grid of all other tags ({@code addable}) a tag is tapped to add it. */
public class TagTabAdapter extends BaseQuickAdapter<TagItem, BaseViewHolder> {
    private final boolean addable;

    public TagTabAdapter(List<TagItem> data, boolean addable) {
        super(R.layout.tag_item, data);
        this.addable = addable;
        if (addable) {
            addChildClickViewIds(R.id.tv_tag);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TagItem item) {
        helper.setText(R.id.tv_tag, addable ? "+ " + item.name : item.name);
    }
}
