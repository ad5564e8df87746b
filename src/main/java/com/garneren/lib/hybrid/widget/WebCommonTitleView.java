/*
 * A frame holding one centred text view for the page title; each setter and getter passes straight
 * to that view.
 */
package com.garneren.lib.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The hybrid container's title bar: the page title, centred. */
public class WebCommonTitleView extends FrameLayout {
    private final TextView titleView;

    public WebCommonTitleView(Context context) {
        this(context, null);
    }

    public WebCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 17 scaled pixels, so the title follows the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The text view fills the whole bar, so centring the text centres it in the bar.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
