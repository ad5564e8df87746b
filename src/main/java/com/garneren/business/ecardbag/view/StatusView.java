/*
 * FrameLayout that adds its own spinner and error text as its first two children and treats every
 * other child, such as inflated page content, as content. showLoading, showContent and showError
 * all go through show. show makes the spinner alone, the error line alone, or the content alone
 * visible. Tapping the error line calls the retry listener if one is set.
 */
package com.garneren.business.ecardbag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content: shows a spinner while it loads, the content once loaded, or an error
 * line that loads again when tapped.
 */
public class StatusView extends FrameLayout {

    private final ProgressBar loading;
    private final TextView error;
    private IReTryListener tryListener;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        error = new TextView(context);
        error.setText("加载失败，点击重试");
        error.setGravity(Gravity.CENTER);
        error.setOnClickListener(v -> {
            if (tryListener != null) {
                tryListener.tryAgain();
            }
        });
        // The spinner is added first and keeps its default visibility, so it shows until a show
        // call changes it.
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The error text fills the whole view so that a tap anywhere on it retries; it stays
        // hidden until showError.
        addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        error.setVisibility(GONE);
    }

    public void setTryListener(IReTryListener listener) {
        tryListener = listener;
    }

    public void showLoading() {
        show(loading);
    }

    public void showContent() {
        show(null);
    }

    public void showError() {
        show(error);
    }

    /**
     * state is the spinner, the error line, or null for content. For example, showError leaves the
     * spinner GONE, the error VISIBLE and every content child INVISIBLE.
     */
    private void show(View state) {
        loading.setVisibility(state == loading ? VISIBLE : GONE);
        error.setVisibility(state == error ? VISIBLE : GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loading && child != error) {
                // INVISIBLE rather than GONE keeps content children in layout, so the frame keeps
                // its measured size while loading or showing an error.
                child.setVisibility(state == null ? VISIBLE : INVISIBLE);
            }
        }
    }
}
