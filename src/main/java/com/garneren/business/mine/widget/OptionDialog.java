/*
 * A dialog that sits at the bottom of the screen at full width. It wires the three views of the
 * given layout to itself, and any tap closes it before the matching listener method, if any, is
 * called.
 */
package com.garneren.business.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garneren.business.mine.R;

/**
 * A bottom sheet of two options and a cancel row, laid out by the layout given (views
 * {@code tv_option_first}, {@code tv_option_second}, {@code tv_option_cancel}); a tap closes it.
 */
public class OptionDialog extends Dialog implements View.OnClickListener {

    public interface OnOptionClickListener {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }

    private OnOptionClickListener listener;

    public OptionDialog(Context context, int layoutId) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // The layout passed in must contain all three ids, or findViewById returns null and this
        // line throws.
        findViewById(R.id.tv_option_first).setOnClickListener(this);
        findViewById(R.id.tv_option_second).setOnClickListener(this);
        findViewById(R.id.tv_option_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the content, so the sheet spans the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means cancel, or any tap while no listener is set, just closes the
        // sheet.
        dismiss();
        if (listener == null) {
            return;
        }
        // The cancel row matches neither id, so it reaches no listener method.
        if (v.getId() == R.id.tv_option_first) {
            listener.onFirstOptionClick();
        } else if (v.getId() == R.id.tv_option_second) {
            listener.onSecondOptionClick();
        }
    }
}
