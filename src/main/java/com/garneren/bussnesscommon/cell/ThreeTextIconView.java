/*
 * A card cell with a title, two subtitles and a container that carries a background, all from one
 * inflated layout. After initViews, callers fill it through setTexts and either setIconBg
 * overload. Each call finds its views by id again instead of caching them.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.widget.tangram.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

public final class ThreeTextIconView extends BaseCardView {
    public ThreeTextIconView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public ThreeTextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        LayoutInflater.from(context).inflate(R.layout.common_cell_item_homepage_three_text_icon, this, true);
    }

    /**
     * A null argument throws before any text changes. A missing view throws only when it is
     * reached, so texts set before that point remain changed.
     */
    public final void setTexts(String title, String subTitleOne, String subTitleTwo) {
        Intrinsics.checkParameterIsNotNull(title, "optStringParam");
        Intrinsics.checkParameterIsNotNull(subTitleOne, "optStringParam1");
        Intrinsics.checkParameterIsNotNull(subTitleTwo, "optStringParam2");
        TextView textView = (TextView)this.findViewById(R.id.cell_three_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "cell_three_title");
        textView.setText(title);
        textView = (TextView)this.findViewById(R.id.cell_three_sub_title_one);
        Intrinsics.checkExpressionValueIsNotNull(textView, "cell_three_sub_title_one");
        textView.setText(subTitleOne);
        textView = (TextView)this.findViewById(R.id.cell_three_sub_title_two);
        Intrinsics.checkExpressionValueIsNotNull(textView, "cell_three_sub_title_two");
        textView.setText(subTitleTwo);
    }

    /**
     * Replaces the container's background with the given drawable resource.
     */
    public final void setIconBg(int drawableId) {
        ((LinearLayout)this.findViewById(R.id.cell_three_container)).setBackgroundResource(drawableId);
    }

    /**
     * Wraps the bitmap with this view's Resources so it is scaled for the screen density, then
     * uses it as the container's background. A null bitmap or a missing container throws first.
     */
    public final void setIconBg(Bitmap drawableFromUrl) {
        Intrinsics.checkParameterIsNotNull(drawableFromUrl, "drawableFromUrl");
        LinearLayout container = (LinearLayout)this.findViewById(R.id.cell_three_container);
        Intrinsics.checkExpressionValueIsNotNull(container, "cell_three_container");
        BitmapDrawable background = new BitmapDrawable(this.getResources(), drawableFromUrl);
        container.setBackground(background);
    }
}
