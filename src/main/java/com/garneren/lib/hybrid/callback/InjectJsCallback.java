package com.garneren.lib.hybrid.callback;

import android.webkit.WebView;

/** Runs the app's own script in each page once it has loaded. */
public interface InjectJsCallback {
    void injectJs(WebView webView);
}
