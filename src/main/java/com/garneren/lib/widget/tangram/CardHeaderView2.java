/*
 * Lays out a card header in code as a horizontal row: a title on the left that takes all spare
 * width, and a smaller "more" text at the right edge. CardHeaderCell sets both texts when binding
 * and hides the "more" text when it is empty.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;

/** Card title on the left, an optional "more" text on the right. */
public class CardHeaderView2 extends BaseCardView {
    public TextView titleView;
    public TextView moreView;

    public CardHeaderView2(Context context) {
        super(context);
    }

    public CardHeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        // Replaces the vertical orientation that BaseCardView sets before calling initViews.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        // Width 0 with weight 1 gives the title all the space the more text leaves, which pushes
        // the more text to the right.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        moreView.setTextSize(13);
        moreView.setTextColor(Color.parseColor("#FF999999"));
        addView(moreView);
    }
}
