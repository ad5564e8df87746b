/*
 * Builds a centred, dark grey dialog that holds an icon above white text. Both views start empty
 * and are filled through the setters, which work before or after the dialog is shown because the
 * views exist from construction.
 */
package com.garneren.lib.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with an icon above a line of text (a brief success notice).
 */
public class IconTextLoadingDialog extends Dialog {
    private final ImageView icon;
    private final TextView content;

    public IconTextLoadingDialog(Context context, boolean cancelable) {
        super(context);
        // The caller decides whether the back key can cancel the dialog.
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.DKGRAY);
        icon = new ImageView(context);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        root.addView(icon);
        root.addView(content);
        setContentView(root);
    }

    public void setIcon(int resId) {
        // resId must name a drawable resource.
        icon.setImageResource(resId);
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }
}
