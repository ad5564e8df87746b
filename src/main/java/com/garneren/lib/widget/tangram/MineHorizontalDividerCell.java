/*
 * Sizes and colours a divider view from its config on every bind, keeping any layout params the
 * parent has already given it.
 */
package com.garneren.lib.widget.tangram;

import android.graphics.Color;
import android.view.ViewGroup;

import com.garneren.lib.base.util.DensityUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code height} in dp (1 when absent), {@code color} (a light grey when absent). */
public class MineHorizontalDividerCell extends BaseCell<MineHorizontalDividerView> {
    @Override
    public void bindView(MineHorizontalDividerView view) {
        // Height is in dp. When it is absent the default is 1, so the divider is a 1 dp line.
        int height = hasParam("height") ? optIntParam("height") : 1;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params, so full-width ones are made here to carry the
        // height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = DensityUtils.dp2px(height);
        view.setLayoutParams(params);
        // The colour string goes through Color.parseColor, so it must be in a form that method
        // accepts.
        view.setBackgroundColor(Color.parseColor(hasParam("color") ? optStringParam("color") : "#FFEEEEEE"));
    }
}
