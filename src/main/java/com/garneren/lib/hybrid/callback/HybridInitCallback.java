package com.garneren.lib.hybrid.callback;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

/** The app's hooks into each hybrid container: images, web view life, settings and title style. */
public interface HybridInitCallback {
    void loadImage(ImageView imageView, String imageUrl);

    void onWebViewCreate(WebView webView);

    void onWebViewPageFinished(WebView webView, String url);

    void onWebViewProgressChanged(WebView webView, int progress);

    void setWebSettings(WebSettings webSettings);

    String themeColorString();

    /** Which close button the title bar shows. */
    int titleCloseButton();
}
