/*
 * A WebView that records its latest vertical scroll offset in the public field y and forwards that
 * offset to one optional callback.
 */
package com.pingan.business.auth.module.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Description: 自定义WebView，重写onScrollChanged方法
 */
public class MainWebView extends WebView {
    public int y;
    private OnScrollChangeCallback callback;

    public MainWebView(Context context) {
        super(context);
    }

    public MainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // y is updated before the callback runs, so the callback sees the new value; the
        // horizontal offset is not kept.
        y = t;
        if (callback != null) {
            callback.onScroll(t);
        }
    }

    public interface OnScrollChangeCallback {
        void onScroll(int y);
    }

    /**
     * Only one callback is held at a time: a new call replaces the previous one, and passing null
     * stops forwarding.
     */
    public void setScrollChangeCallback(OnScrollChangeCallback callback) {
        this.callback = callback;
    }
}
