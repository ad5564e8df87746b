/*
 * Hosts a Cordova WebView that loads the face authentication page, passing the caller's token,
 * token type and app id as query parameters. intentActivity starts it, and onCreate drives
 * Cordova's init, which calls makeWebView to wrap the layout's WebView and then createViews to
 * attach this activity's clients. Those clients share the hasError flag: a page start clears it, a
 * load error sets it, and page finish shows either the WebView or the error layout. Leaving
 * through the back arrow or the back key sends a local broadcast reporting cancellation and
 * finishes the activity.
 */
package com.eldero.android.jszwfw.cloudwalk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.eldero.android.jszwfwjssdk.R;
import download.FileDownloadListener;
import app.log.Logger;
import app.util.SpUtils;
import com.eldero.jmportal.business.jssdk.intent.AdjustResizeHelper;
import statusbar.StatusBarUtils2;

import faceauth.Config2;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CloudWalkActivity extends CordovaActivity {

    /**
     * Taken from the layout in makeWebView, so it is null until init() has run.
     */
    public SystemWebView webView;//webView控件
    public TextView titleView;//标题菜单
    public ProgressBar progressBar;//H5等待页面
    public RelativeLayout errorLayout;//加载错误提示页面
    /**
     * Shared by the web view client callbacks: cleared when a page starts, set on a load error,
     * read when the page finishes.
     */
    public boolean hasError = false;//加载错误
    /**
     * Last failing URL, recorded by both error callbacks.
     */
    public String reloadUrl;

    public String token = "";
    public String tokenType = "";
    public String appId = "";

    public String tran_type = "SDK业务";
    public String zijin_appId = Config2.signSecret;

    /**
     * Stores this activity's name under the sp_top_web_activity key before launching; onDestroy
     * resets it to an empty string.
     */
    public static void intentActivity(Activity activity, String token, String tokenType,String appId){
        SpUtils.getDefault().putValue("sp_top_web_activity", "CloudWalkActivity");
        Intent intent = new Intent(activity, CloudWalkActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("tokenType", tokenType);
        intent.putExtra("appId", appId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() so the engine reads the appended user agent when it configures the
        // WebView.
        preferences.set("AppendUserAgent", Config2.appVersion);
        // The layout must be inflated before init(), because makeWebView finds the WebView by id
        // and would get null otherwise.
        setContentView(getContentViewId());
        super.init();

        int colorId = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // A color int of -1 is opaque white (0xFFFFFFFF), so light is true only for a pure white
        // top color.
        boolean light = colorId == -1;
        StatusBarUtils2.setStatusBarColor(this, colorId, light);

        AdjustResizeHelper.attach(this);
        initView();
    }

    public int getContentViewId() {
        return R.layout.cloud_walk_activity;
    }

    public void initView(){
        if(getIntent()!=null){
            token = getIntent().getStringExtra("token");
            tokenType = getIntent().getStringExtra("tokenType");
            appId = getIntent().getStringExtra("appId");
        }
        // Each value is URI-encoded separately; for example an appId of "a b" goes out as
        // appId=a%20b.
        String url = Config2.faceAuthPageUrl+"?token="+Uri.encode(token)+"&tokenType="+Uri.encode(tokenType)+"&appId="+Uri.encode(appId)+"&tran_type="+Uri.encode(tran_type)+"&zijin_appId="+Uri.encode(zijin_appId);
        // Only the base page address is logged, not the query that carries the token.
        Logger.info("url:" + Config2.faceAuthPageUrl, "devuser");
        loadUrl(url);

        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        View root = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(root);

        titleView = findViewById(R.id.webview_title);
        titleView.setText("人脸识别");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The back arrow reports cancellation just as the back key does.
        findViewById(R.id.top_back_iv).setOnClickListener(v -> notifyAuthCancelled());
    }

    public SystemWebView getWebView() {
        return webView;
    }

    public RelativeLayout getErrorLayout() {
        return errorLayout;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean getHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    @Override
    public void createViews() {
        // Overrides Cordova's default view setup so the layout from onCreate stays in place. It
        // relies on makeWebView having already assigned webView.
        // The served Cordova builds the engine's clients from its preferences, so the engine is set
        // up before this page's clients replace its own (init() then skips this step).
        if (!appView.isInitialized()) appView.init(cordovaInterface, pluginEntries, preferences);
        appView.getView().requestFocusFromTouch();
        // The engine cast holds because makeWebView built a SystemWebViewEngine.
        webView.setWebViewClient(new CloudWalkWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new CloudWalkWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new FileDownloadListener(this));
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        webView.getSettings().setSavePassword(false);
        // Blocks any http resource on an https page instead of loading it.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Wraps the layout's WebView rather than letting Cordova create one, so the view placed by
        // setContentView is the one that loads pages.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    public class CloudWalkWebChromeClient extends SystemWebChromeClient {
        public CloudWalkWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 10x10 bitmap replaces the WebView's default video poster.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // For example 40 makes the bar visible, if it was hidden, with progress 40, and 100
            // hides it again.
            if (newProgress == 100) {
                getProgressBar().setVisibility(View.GONE);
            } else {
                if (getProgressBar().getVisibility() == View.GONE) {
                    getProgressBar().setVisibility(View.VISIBLE);
                }
                getProgressBar().setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public class CloudWalkWebViewClient extends SystemWebViewClient {
        public CloudWalkWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared at each start so an error from an earlier load does not hide a page that now
            // loads.
            setHasError(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any error reported between start and finish has set hasError by now, so the error
            // layout is shown in place of the WebView.
            super.onPageFinished(view, url);
            if (getHasError()) {
                getWebView().setVisibility(View.GONE);
                getErrorLayout().setVisibility(View.VISIBLE);
            } else {
                getWebView().setVisibility(View.VISIBLE);
                getErrorLayout().setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int code, String description, String failingUrl) {
            reloadUrl = failingUrl;
            setHasError(true);
            super.onReceivedError(view, code, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        reloadUrl = failingUrl;
        hasError = true;
        String errorUrl = preferences.getString("errorUrl", null);
        // Loads the configured errorUrl preference only when one exists and it is not itself the
        // page that failed, which keeps a failing error page from loading itself again.
        if(errorUrl != null && !failingUrl.equals(errorUrl)){
            if (appView != null) {
                // Posted with runOnUiThread so the page switch happens on the UI thread whichever
                // thread reports the error.
                runOnUiThread(() -> showErrorPage(errorUrl));
            }
        }
    }

    private void showErrorPage(String errorUrl){
        // Loads in this WebView rather than externally and clears history, per Cordova's
        // showWebPage arguments.
        appView.showWebPage(errorUrl, false, true, null);
    }

    @Override
    public void onDestroy() {
        SpUtils.getDefault().putValue("sp_top_web_activity", "");
        super.onDestroy();
    }

    public final void notifyAuthCancelled(){
        // Receivers registered for this action in the app get result false and a cancellation
        // message; the broadcast is sent before finish().
        Intent intent = new Intent("action.broadcast.face.auth");
        intent.putExtra("result", false);
        intent.putExtra("message", "认证取消");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never navigates WebView history; it always cancels.
        notifyAuthCancelled();
    }
}
