/*
 * Binds a HorizontalScrollView by rebuilding its image row each time. Images come from the data
 * source when the page has set one, and otherwise from the items array in the cell's config. Each
 * image is a fixed 160 by 80 dp, centre-cropped, with a 10 dp right margin, and is loaded through
 * the cell's image loader.
 */
package com.garneren.lib.widget.tangram;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.tangram.model.BaseItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Config: {@code items}, each an {@code imgUrl}; a data source the page sets replaces them. The
 * row is clickable as a whole.
 */
public class HorizontalScrollCell extends BaseDataCell<HorizontalScrollView, List<? extends BaseItemModel>> {
    @Override
    public void bindView(HorizontalScrollView view) {
        // Views are reused between bindings, so the old images must be removed first or they would
        // pile up.
        view.row.removeAllViews();
        // A set data source wins over the config even when it is an empty list, which gives an
        // empty row.
        if (dataSource != null) {
            for (BaseItemModel item : dataSource) {
                addImage(view, item.imgUrl);
            }
        } else {
            JSONArray items = optJsonArrayParam("items");
            // A missing items array gives an empty row. An entry that is not an object still adds
            // an image, with a null url.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                addImage(view, item == null ? null : item.optString("imgUrl"));
            }
        }
        setOnClickListener(view, 0);
    }

    private void addImage(HorizontalScrollView view, String url) {
        ImageView image = new ImageView(view.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(160), DensityUtils.dp2px(80));
        params.rightMargin = DensityUtils.dp2px(10);
        view.row.addView(image, params);
        doLoadImageUrl(image, url);
    }
}
