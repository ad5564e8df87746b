package com.garneren.lib.openplatform;

import android.content.Context;

import com.garneren.lib.hybrid.webview.PascWebView;

import java.util.List;

/** What the app hands the open platform: user, certification, look and the behaviors a page may use. */
public interface OpenPlatformProvider {
    void getCertification(Context context, CertificationCallback callback);

    void getUserToken(IBizCallback callback);

    String getOpenPlatformBaseUrl();

    int getAppIcon();

    void openPlatformBehavior(PascWebView webView, List<String> behaviorList);

    void onOpenPlatformError(int errorCode, String errorMsg);

    int getStyleColor();

    int getBackIconColor();
}
