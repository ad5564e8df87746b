/*
 * The title bar for the user screens, built in code rather than from a layout. A 48dp square back
 * button sits at the start and a title text sits in the centre. Callers set the title text and the
 * back action, or take the ImageView to change it.
 */
package com.garneren.lib.userbase.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.taizhoulib.R;

/**
 * The user screens' title bar: a back arrow (id iv_title_left) on the left and a centred title.
 */
public class CommonTitleView extends FrameLayout {

    private final ImageView leftIv;
    private final TextView titleTv;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp becomes both the back button's width and height and the bar's minimum height.
        int height = DensityUtils.dip2px(context, 48);
        leftIv = new ImageView(context);
        // The fixed id lets other code find the back button by id.
        leftIv.setId(R.id.iv_title_left);
        leftIv.setImageResource(android.R.drawable.ic_menu_revert);
        leftIv.setScaleType(ImageView.ScaleType.CENTER);
        leftIv.setContentDescription("返回");
        addView(leftIv, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title is centred on the whole bar, not on the space beside the button, so a long
        // title can run under the arrow.
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bar stays at least 48dp tall even when its parent wraps its content.
        setMinimumHeight(height);
    }

    public void setTitleText(CharSequence title) {
        titleTv.setText(title);
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        // No listener is set by default, so tapping the arrow does nothing until a listener is set
        // here.
        leftIv.setOnClickListener(listener);
    }
}
