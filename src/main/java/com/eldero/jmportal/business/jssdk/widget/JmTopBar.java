/*
 * A FrameLayout that builds its own left TextView in code and forwards taps on it to an optional
 * listener.
 */
package com.eldero.jmportal.business.jssdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back control on the left; the layout puts the title in it.
 */
public class JmTopBar extends FrameLayout {
    /** What a tap on the left control does. */
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /**
     * Built in code rather than found in a layout, so it is always the first child of this bar.
     */
    private final TextView leftView;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setTextColor(Color.parseColor("#333333"));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels for the screen density and truncates; at density 2.0 this gives
        // 32 px of padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        leftView.setPadding(padding, 0, padding, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        // A null listener clears the click handler; otherwise each tap calls onLeftClick.
        leftView.setOnClickListener(listener == null ? null : v -> listener.onLeftClick());
    }
}
