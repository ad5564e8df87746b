/*
 * Turns the cell's items array into a list of image urls for the view's Banner and forwards banner
 * taps to the Tangram event bus.
 */
package com.garneren.bussnesscommon.cell;

import android.support.v4.util.ArrayMap;

import com.garneren.bussnesscommon.widget.banner.Banner;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Config: {@code items}, each with {@code imgUrl} and the fields a tap hands on
 * ({@code picSkipUrl}, {@code serviceId}, {@code picName}). A tap posts the Tangram event
 * {@code <type>-onBannerItemClick} with those fields as its arguments.
 */
public class ViewPageBannerCell extends BaseCell<ViewPageBannerView> {
    @Override
    public void bindView(ViewPageBannerView view) {
        final JSONArray items = optJsonArrayParam("items");
        List<String> images = new ArrayList<>();
        // Keeps one url per item so positions stay aligned with items: a non-object entry becomes
        // an empty string instead of being dropped. A missing items array gives an empty list.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            images.add(item == null ? "" : item.optString("imgUrl"));
        }
        view.getBanner().setOnBannerListener(new Banner.OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                JSONObject item = items.optJSONObject(position);
                // The tap is dropped when there is no service manager, no BusSupport service, or
                // the tapped entry is not an object.
                BusSupport bus = serviceManager == null ? null : serviceManager.getService(BusSupport.class);
                if (item == null || bus == null) {
                    return;
                }
                ArrayMap<String, String> args = new ArrayMap<>();
                args.put("picSkipUrl", item.optString("picSkipUrl"));
                args.put("serviceId", item.optString("serviceId"));
                args.put("picName", item.optString("picName"));
                // The event type comes from the cell's type string, so a cell of type banner posts
                // banner-onBannerItemClick, with the cell id as its source.
                bus.post(BusSupport.obtainEvent(stringType + "-onBannerItemClick", id, args, null));
            }
        });
        // Replaces the Banner's images and restarts it.
        view.getBanner().update(images);
    }
}
