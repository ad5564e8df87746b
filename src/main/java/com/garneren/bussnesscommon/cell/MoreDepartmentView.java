/*
 * A card cell showing one centred grey label with an icon to its right. The label is sized to its
 * text and is 36dp high. initViews builds, styles and adds the TextView, and getTextView throws
 * until that has happened. Callers set the label text through that getter.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.widget.tangram.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

public final class MoreDepartmentView extends BaseCardView {
    /**
     * Null until initViews or setTextView assigns it.
     */
    public TextView textView;

    public final TextView getTextView() {
        TextView view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        return view;
    }

    /**
     * Only replaces the reference. The view already added to the card stays where it is.
     */
    public final void setTextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.textView = textView;
    }

    public MoreDepartmentView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Also throws when attrs is null.
     */
    public MoreDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Each initViews call creates a fresh TextView and overwrites any earlier reference.
        TextView view = new TextView(context);
        this.textView = view;
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        // Opaque grey text at 13sp.
        view.setTextColor(Color.parseColor("#FF999999"));
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        view.setTextSize(13.0F);
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        // Gravity.CENTER centres the text inside the TextView's own bounds.
        view.setGravity(Gravity.CENTER);
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        // The arguments are left, top, right and bottom, so the arrow drawable goes on the right
        // at its intrinsic size. The next step places 8dp of padding between it and the text.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.affair_xjt, 0);
        view = this.textView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        view.setCompoundDrawablePadding(com.garneren.lib.base.util.DensityUtils.dp2px(8.0F));
        // WRAP_CONTENT makes the text only as wide as its content. The height is fixed at
        // 36dp. params.gravity Gravity.CENTER centres this narrow child within the card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, com.garneren.lib.base.util.DensityUtils.dp2px(36.0F));
        params.gravity = Gravity.CENTER;
        View child = this.textView;
        if (child == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
        }

        this.addView(child, params);
        // Centres the card's own content as well. This is separate from the text gravity set on
        // the TextView earlier.
        this.setGravity(Gravity.CENTER);
    }
}
