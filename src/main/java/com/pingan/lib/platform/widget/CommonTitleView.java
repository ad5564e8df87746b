/*
 * Builds its two children in code, with no layout inflation: a square back icon pinned to the
 * start and centred vertically, and a black 17sp title centred over the whole bar. Callers set the
 * text and the back action through the two setters.
 */
package com.pingan.lib.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.authInterface.R;

/** The SDK pages' title bar: a back button (id iv_title_left) on the left and the title in the middle. */
public class CommonTitleView extends FrameLayout {

    private final ImageView leftView;
    private final TextView titleView;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels: at density 3.0 that is 48 * 3 = 144 px, and the cast drops any
        // fraction.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftView = new ImageView(context);
        // The fixed id lets other code find the back view with findViewById.
        leftView.setId(R.id_2.iv_title_left);
        leftView.setImageResource(R.drawable.ic_back_black);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        // Gravity centres the title on the whole frame, not on the space beside the icon, so a
        // long title can run under the back button.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
