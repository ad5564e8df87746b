/*
 * Shows a progress spinner with an optional caption below it, building its layout in code when the
 * dialog is first created.
 */
package com.garneren.lib.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner while a request runs, with an optional line of text under it. */
public class LoadingDialog extends Dialog {
    private boolean hasContent = true;
    private String content = "加载中...";

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    /**
     * This is read only in onCreate, so it must be set before the dialog is first shown; later
     * calls leave an already built dialog unchanged.
     */
    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, so its size on screen varies with density.
        root.setPadding(48, 48, 48, 48);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(content);
        text.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        root.addView(text);
        setContentView(root);
    }
}
