package com.garneren.lib.hybrid.callback;

import android.webkit.WebView;

/** Told of each container's web view once it exists. */
public interface GetWebViewCallback {
    void getWebView(WebView webView);
}
