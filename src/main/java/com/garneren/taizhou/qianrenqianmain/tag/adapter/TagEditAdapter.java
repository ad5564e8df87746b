package com.garneren.taizhou.qianrenqianmain.tag.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.taizhou.qianrenqianmain.R;
import com.garneren.taizhou.qianrenqianmain.tag.model.TagItem;

import java.util.ArrayList;
import java.util.List;

/** The user's tags while editing: dragged to reorder, tapped to take one out. */
public class TagEditAdapter extends BaseQuickAdapter<TagItem, BaseViewHolder> {

    public interface OnTagClickListener {
        void onTagClick(TagItem data, int pos);
    }

    public TagEditAdapter(Context context, OnTagClickListener listener) {
        super(R.layout.tag_item, new ArrayList<>());
        setOnItemClickListener((adapter, view, position) -> listener.onTagClick(getData().get(position), position));
    }

    /** Keeps a copy: the screen hands in views of its own list, which its later changes would void. */
    @Override
    public void setNewData(List<TagItem> data) {
        super.setNewData(new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder helper, TagItem item) {
        helper.setText(R.id.tv_tag, item.name + " ×");
    }
}
