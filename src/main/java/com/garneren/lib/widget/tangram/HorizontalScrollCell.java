package com.garneren.lib.widget.tangram;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.lib.base.util.DensityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;
import org.json.JSONObject;

/** Config: {@code items}, each an {@code imgUrl}; the row is clickable as a whole. */
public class HorizontalScrollCell extends BaseCell<HorizontalScrollView> {
    @Override
    public void bindView(HorizontalScrollView view) {
        view.row.removeAllViews();
        JSONArray items = optJsonArrayParam("items");
        int width = DensityUtils.dp2px(160);
        int height = DensityUtils.dp2px(80);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ImageView image = new ImageView(view.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.rightMargin = DensityUtils.dp2px(10);
            view.row.addView(image, params);
            doLoadImageUrl(image, item == null ? null : item.optString("imgUrl"));
        }
        setOnClickListener(view, 0);
    }
}
