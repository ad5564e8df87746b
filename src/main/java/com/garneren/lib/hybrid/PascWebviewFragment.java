/*
 * Builds the container's views in code: a PascWebView, with a full-size PhotoViewPager stacked
 * over it and hidden. The web view's clients forward page events to the hooks in the
 * HybridInitConfig of the last PascHybrid.init. Before the page loads, the app may adjust the web
 * settings, the page's own behaviors from PascHybrid.setWebPageConfig are registered, and
 * PascHybrid is told of the new web view. The strategy's url is loaded last. When the view is
 * destroyed, PascHybrid is told before the web view itself is destroyed.
 */
package com.garneren.lib.hybrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.smtbrowser.view.PhotoViewPager;

import java.util.Map;

/** Holds the container's web view and loads the strategy's page into it. */
public class PascWebviewFragment extends Fragment {
    /**
     * Public so that the activity can use its back history and pass it to the old-logic result
     * hook.
     */
    public PascWebView mWebView;
    /** The image preview over the page (PASC.app.previewImages); hidden until a page asks. */
    public PhotoViewPager photoViewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireActivity());
        mWebView = new PascWebView(requireActivity());
        // The config is read once here, so a later PascHybrid.init does not change the hooks that
        // this page's clients call.
        final HybridInitConfig config = PascHybrid.getInstance().config;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the web view from loading the url; with no old-logic hook,
                // every navigation loads normally.
                return config.oldLogicCallback != null
                        && config.oldLogicCallback.oldInterceptCallback(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (config.oldLogicCallback != null) {
                    config.oldLogicCallback.onInterceptPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The init hook runs before any script is injected, for each finished page load.
                if (config.hybridInitCallback != null) {
                    config.hybridInitCallback.onWebViewPageFinished(view, url);
                }
                if (config.injectJsCallback != null) {
                    config.injectJsCallback.injectJs(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported, so errors from images, scripts and other
                // sub-resources are ignored; String.valueOf turns a null description into "null".
                if (request.isForMainFrame() && config.webErrorListener != null) {
                    config.webErrorListener.onWebError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (config.hybridInitCallback != null) {
                    config.hybridInitCallback.onWebViewProgressChanged(view, newProgress);
                }
            }
        });
        // The settings are adjusted before any url is loaded, so they apply from the first page
        // on.
        if (config.hybridInitCallback != null) {
            config.hybridInitCallback.setWebSettings(mWebView.getSettings());
            config.hybridInitCallback.onWebViewCreate(mWebView);
        }
        // takeWebPageConfig clears the pending config, so these behaviors belong to this page only
        // and the next page gets none unless they are set again.
        WebPageConfig pageConfig = PascHybrid.getInstance().takeWebPageConfig();
        if (pageConfig != null) {
            for (Map.Entry<String, BehaviorHandler> behavior : pageConfig.getBehaviors().entrySet()) {
                mWebView.registerBehavior(behavior.getKey(), behavior.getValue());
            }
        }
        // This makes the view PascHybrid's current web view and hands it to any
        // GetWebViewCallback.
        PascHybrid.getInstance().onWebViewCreated(mWebView);
        root.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // It is added after the web view, so within the FrameLayout it lies on top of the page.
        photoViewPager = new PhotoViewPager(requireActivity());
        photoViewPager.setVisibility(View.GONE);
        root.addView(photoViewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebStrategy strategy = (WebStrategy) requireArguments().getSerializable(PascWebviewActivity.EXTRA_STRATEGY);
        // A strategy without a url leaves the web view blank.
        if (strategy != null && strategy.url != null) {
            mWebView.loadUrl(strategy.url);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // This runs before destroy, because PascHybrid compares the view reference to decide
        // whether to clear its current web view.
        PascHybrid.getInstance().onWebActivityDestroyed(mWebView);
        mWebView.destroy();
        super.onDestroyView();
    }
}
