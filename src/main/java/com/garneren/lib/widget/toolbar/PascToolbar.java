package com.garneren.lib.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.widget.ICallBack;

/**
 * The screens' title bar: a back button on the left, a centred title, image buttons on the right
 * and a divider line underneath.
 */
public class PascToolbar extends FrameLayout {
    private final ImageButton backView;
    private final TextView titleView;
    private final LinearLayout rightContainer;
    private final View divider;
    private View actionView;

    public PascToolbar(Context context) {
        this(context, null);
    }

    public PascToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = DensityUtils.dip2px(context, 48);
        backView = new ImageButton(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setBackgroundColor(Color.TRANSPARENT);
        backView.setContentDescription("返回");
        addView(backView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightContainer = new LinearLayout(context);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(height);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** The back button; its click closes nothing until the screen sets a listener. */
    public View getLeftView() {
        return backView;
    }

    public View getBackView() {
        return backView;
    }

    /** Shows the back button and returns it, for the screen to set its click. */
    public View addCloseImageButton() {
        backView.setVisibility(VISIBLE);
        return backView;
    }

    public void setBackIcon(int resId) {
        backView.setImageResource(resId);
    }

    public void setBackIconClickListener(ICallBack callBack) {
        backView.setOnClickListener(v -> callBack.callBack());
    }

    /** The one action button at the right end; its click goes to setActionClickListener. */
    public void setActionIcon(int resId) {
        if (actionView == null) {
            actionView = addRightImageButton(resId);
        } else {
            ((ImageButton) actionView).setImageResource(resId);
        }
    }

    public View addRightImageButton(int resId) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(resId);
        button.setBackgroundColor(Color.TRANSPARENT);
        int size = DensityUtils.dip2px(getContext(), 48);
        rightContainer.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /** The screen's action: a "more" button at the right end that calls {@code callBack}. */
    public void setActionClickListener(ICallBack callBack) {
        if (actionView == null) {
            actionView = addRightImageButton(android.R.drawable.ic_menu_more);
            actionView.setContentDescription("更多");
        }
        actionView.setOnClickListener(v -> callBack.callBack());
    }

    public void setRightVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    public void enableUnderDivider(boolean enable) {
        divider.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setUnderLineVisible(boolean visible) {
        enableUnderDivider(visible);
    }

    /** Paints the bar with a colour resource. */
    public void setToolbarColor(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }
}
