/*
 * Lays out a horizontal row in code: a 40 dp square icon, then a vertical column with a 15 sp
 * title over a 12 sp subtitle. The same 12 dp value serves as the outer padding and as the gap
 * between the icon and the texts. The cell bound to this view fills the public views.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;

/** An icon on the left, a title and a subtitle on its right. */
public class LeftIconRightTwoTextView extends BaseCardView {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public LeftIconRightTwoTextView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        // Replaces BaseCardView's vertical orientation, which is set before initViews runs.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        int size = DensityUtils.dp2px(40);
        addView(iconView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Left padding only, which forms the gap between the icon and the text column.
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        subTitleView = new TextView(context);
        subTitleView.setTextSize(12);
        subTitleView.setTextColor(Color.parseColor("#FF999999"));
        texts.addView(titleView);
        texts.addView(subTitleView);
        addView(texts);
    }
}
