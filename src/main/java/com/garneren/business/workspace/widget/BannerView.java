/*
 * Card view holding one full-width ViewPager, 120dp high, which initViews creates and exposes as
 * pager for BannerCell to fill.
 */
package com.garneren.business.workspace.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.tangram.BaseCardView;

/** A paged row of images. */
public class BannerView extends BaseCardView {
    public ViewPager pager;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(120)));
    }
}
