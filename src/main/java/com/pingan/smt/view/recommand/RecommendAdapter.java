/*
 * Shows each recommended item as a grid cell with its name and icon; only the icon is registered
 * for child clicks, so taps on it reach the adapter's child click listener.
 */
package com.pingan.smt.view.recommand;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.lib.imageloader.PascImageLoader;
import com.pingan.smt.R;
import com.pingan.smt.bean.recommend.RecommendBean.RecommendItem;

import java.util.List;

/** The recommended services' grid: an icon (its tap is the item's child click) over the name. */
public class RecommendAdapter extends BaseQuickAdapter<RecommendItem, BaseViewHolder> {
    public RecommendAdapter(List<RecommendItem> data) {
        super(R.layout.item_recommend, data);
        addChildClickViewIds(R.id.iv_icon);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendItem item) {
        holder.setText(R.id.tv_name, item.name);
        ImageView icon = holder.getView(R.id.iv_icon);
        // Holders are recycled and may still show an earlier item's image; clearing the view on a
        // null or empty icon URL keeps that old picture off this item.
        if (item.serviceIcon != null && !item.serviceIcon.isEmpty()) {
            PascImageLoader.getInstance().loadImageUrl(item.serviceIcon, icon);
        } else {
            Glide.with(icon).clear(icon);
        }
    }
}
