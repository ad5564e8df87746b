/*
 * Lays out one grid entry in code: a 36 dp square icon centred over a centred name, inside the
 * vertical column BaseCardView provides. GridLayoutCell fills the two public views when binding.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;

/** One grid entry: an icon above its name. */
public class GridLayoutView extends BaseCardView {
    public ImageView iconView;
    public TextView nameView;

    public GridLayoutView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dp2px(8);
        // Padding is set on the top and bottom only. Horizontal spacing is left to the enclosing
        // layout.
        setPadding(0, pad, 0, pad);
        iconView = new ImageView(context);
        int size = DensityUtils.dp2px(36);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(13);
        nameView.setTextColor(Color.parseColor("#FF333333"));
        nameView.setGravity(Gravity.CENTER);
        addView(nameView);
    }
}
