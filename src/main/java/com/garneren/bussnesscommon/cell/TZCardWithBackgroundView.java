/*
 * A plain FrameLayout card that inflates its background layout into itself while it is being
 * constructed. The BaseCardView cells, by contrast, build their views in initViews.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garneren.bussnesscommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * description: 带背景的卡片
 */
public final class TZCardWithBackgroundView extends FrameLayout {
    public TZCardWithBackgroundView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation runs straight after the null check, so the content is in place before the
        // constructor returns.
        this.inflateLayout(context);
    }

    public TZCardWithBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        this.inflateLayout(context);
    }

    private final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_cell_item_homepage_tz_card_background, this, true);
    }
}
