/*
 * Lays out a full-size, centre-cropped image inside a card whose height is forced to a fixed share
 * of its measured width, so grid images keep their shape at any column width.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.widget.ImageView;

/** An image whose height follows its width by the cell's ratio (height / width). */
public class RatioImageView extends BaseCardView {
    public ImageView imageView;
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // A new ratio changes only the next measure pass, so a layout is requested for the new
        // height to take effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero, below zero or NaN fails this test and leaves the parent's height spec
        // unchanged.
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is width times ratio, truncated: a width of 1081 with ratio 0.5 gives
            // exactly 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
