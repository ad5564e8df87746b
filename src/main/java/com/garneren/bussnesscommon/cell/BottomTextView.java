/*
 * A card cell that shows one line of small grey text, centred in a full-width strip 64dp high.
 * initViews creates the TextView, styles it and adds it to the card. getTextView throws until a
 * view has been assigned, so callers may set text only after the card's views are built.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * description: 底部居中的灰色提示文字
 */

public final class BottomTextView extends BaseCardView {
    /**
     * Stays null until initViews or setTextView assigns it.
     */
    public TextView textView;

    /**
     * Throws UninitializedPropertyAccessException rather than returning null when no view has been
     * assigned yet.
     */
    public final TextView getTextView() {
        TextView view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        return view;
    }

    /**
     * Rejects null. It only swaps the reference that getTextView returns. It does not add the new
     * view to the layout or remove the old one.
     */
    public final void setTextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.textView = textView;
    }

    public BottomTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Unlike the one-argument constructor, this one also throws when attrs is null.
     */
    public BottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TextView view = new TextView(context);
        this.textView = view;
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        // Gravity.CENTER is CENTER_VERTICAL | CENTER_HORIZONTAL. The text sits in the
        // middle of the 64dp strip.
        view.setGravity(Gravity.CENTER);
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        // Opaque light grey text at 12sp, since setTextSize(float) takes scaled pixels.
        view.setTextColor(Color.parseColor("#FFC7C7C7"));
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        view.setTextSize(12.0F);
        // MATCH_PARENT makes the strip fill the width. Its height is fixed at 64dp converted
        // to pixels for the current density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.garneren.lib.base.util.DensityUtils.dp2px(64.0F));
        View child = this.textView;
        if (child == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        this.addView(child, params);
    }
}
