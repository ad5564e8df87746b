package com.garneren.lib.hybrid.callback;

import android.content.Intent;
import android.webkit.WebView;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.widget.WebCommonTitleView;

/** The app's hooks into the container's navigation, title bar and results. */
public interface OldLogicCallback {
    void oldActivityResultCallback(WebView webView, int requestCode, int resultCode, Intent data);

    void oldCollection(WebCommonTitleView titleView);

    /** True when the app has handled {@code requestUrl}, so the web view does not load it. */
    boolean oldInterceptCallback(WebView webView, String requestUrl);

    void oldNativeClose(PascWebviewActivity currentActivity);

    void onInterceptPageStarted(WebView webView, String url);

    void oldInterfaceCallback(WebCommonTitleView titleView, WebView webView);
}
