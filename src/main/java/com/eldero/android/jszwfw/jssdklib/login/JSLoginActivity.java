/*
 * Shows a web page in a Cordova WebView under its own title bar, and closes itself when the page
 * signals back or a login result arrives. Callers start it through intentActivity, which packs the
 * URL, title, navigation and share options into Intent extras. onCreate sets the layout and lets
 * Cordova build the engine through makeWebView and createViews. initView then reads those extras,
 * loads the URL and wires the buttons. LoginWebViewClient and the two onReceivedError methods
 * share the loadError flag and errorUrl to switch between the page and the error view, while a
 * local broadcast receiver, registered in initView and removed in onDestroy, finishes the screen
 * after login.
 */
package com.eldero.android.jszwfw.jssdklib.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.JsCallback;

import com.eldero.android.jszwfwjssdk.R;

import download.FileDownloadListener;

import faceauth.Config2;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

import app.util2.StringUtils2;
import statusbar.StatusBarUtils2;

public class JSLoginActivity extends CordovaActivity {

    /**
     * These fields are filled from the Intent extras in initView; getStringExtra yields null for a
     * missing key, so a default of "" is replaced by null when a caller leaves out an extra.
     */
    public String url = "";
    public String title = "";
    public String extraData = "";
    /**
     * Only "1" has meaning: the title-bar back button then closes the screen at once instead of
     * walking the page history.
     */
    public String isGoBack = "";
    /**
     * Only "1" has meaning: it hides the title bar and changes the status bar style instead of
     * painting it white.
     */
    public String topType = "";
    public SystemWebView webView;
    public LoginBroadcastReceiver loginReceiver;

    public TextView titleView;

    public ImageView backView;
    public ImageView closeView;

    /**
     * Only decides in initView whether the share icon is visible.
     */
    public boolean hasShare = false;
    public String shareTitle = "";
    public String shareText = "";
    public String shareUrl = "";
    public String imagePath = "";
    public String imageUrl = "";

    /**
     * True once a load has failed; set by both error callbacks, cleared when a page starts loading
     * and when refresh is tapped, and read in onPageFinished to pick the error view.
     */
    public boolean loadError = false;
    public RelativeLayout errorLayout;
    /**
     * Last URL that failed in the WebView client; the refresh button reloads it, and a page that
     * finishes without error sets it back to null.
     */
    public String errorUrl;

    /**
     * Intent extra keys written by intentActivity and read back by initView.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";

    /**
     * Short form that turns sharing off and passes empty share fields.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType){
        intentActivity(activity, url, title, isGoBack, topType, false, "", "", "", "", "",null);
    }

    /**
     * Short form with empty isGoBack and topType, so back walks the page history and the title bar
     * stays visible.
     */
    public static void intentActivityCallBack(Activity activity, String url, String title, JsCallback callback){
        intentActivity(activity, url, title, "", "", false, "", "", "", "", "", callback);
    }

    /**
     * Builds an explicit Intent for JSLoginActivity, with one extra per argument, and starts it
     * from the given activity.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl, JsCallback callBack){
        Intent intent = new Intent();
        intent.setClass(activity, JSLoginActivity.class);
        intent.putExtra(URL,url);
        intent.putExtra(TITLE,title);
        intent.putExtra(ISGOBACK,isGoBack);
        intent.putExtra(TOP_TYOE,topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }

    // No login callback is kept, so this always yields null.
    public static JsCallback emptyCallback() {
        return null;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        loadError = true;
        // The app can name an error page through the Cordova "errorUrl" preference; without it
        // nothing is loaded here and only the flag changes.
        String appErrorUrl = preferences.getString("errorUrl", null);
        // Skipping the case where the error page itself failed stops that page from being reloaded
        // over and over.
        if (appErrorUrl != null && !failingUrl.equals(appErrorUrl)) {
            if (appView != null) {
                // Posted to the UI thread, where WebView loads must run.
                runOnUiThread(() ->
                        loadErrorPage(appErrorUrl)
                );
            }
        }
    }

    private void loadErrorPage(String url) {
        // Loads inside the app (openExternal false) and passes clearHistory true, so the failed
        // page drops out of the back history.
        appView.showWebPage(url, false, true, null);
    }

    @Override
    public void createViews() {
        // The engine is set up before this page's client replaces its own (init() then skips it).
        if (!appView.isInitialized()) appView.init(cordovaInterface, pluginEntries, preferences);
        // Gives the WebView focus so the page can take input at once.
        appView.getView().requestFocusFromTouch();
        // Replaces Cordova's default client with LoginWebViewClient, which extends it, adding
        // error-view switching and URL interception.
        webView.setWebViewClient(new LoginWebViewClient((SystemWebViewEngine) appView.getEngine()));
        // Download requests from the page are handed to FileDownloadListener.
        webView.setDownloadListener(new FileDownloadListener(this));
    }

    public void initView() {
        // Registered first, so a login broadcast sent while the page is still loading closes this
        // screen.
        registerLoginReceiver();
        Intent intent = getIntent();
        if(intent != null){
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isGoBack = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
        // Loads through Cordova's appView, which drives the same SystemWebView held in webView.
        loadUrl(url);

        //错误视图
        errorLayout = findViewById(R.id.error_rl);
        // Inflated against errorLayout for its layout params, then attached by the next line.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(errorView);
        RelativeLayout topRl = findViewById(R.id.top_rl);

        backView = findViewById(R.id.login_back_iv);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the icon clear of the status bar.
        layoutParams.setMargins(0, StatusBarUtils2.getStatusBarHeight(this), 0, 0);
        backView.setLayoutParams(layoutParams);
        // topType "1" gives GONE and the status-bar style call; any other value, null included,
        // keeps the bar and paints the status bar white.
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        if ("1".equals(topType)) {
            StatusBarUtils2.setStatusBarStyle(this,true);
        } else {
            StatusBarUtils2.setStatusBarColor(this,Color.WHITE, true);
        }
        backView.setVisibility(View.GONE);
        closeView = findViewById(R.id.top_close_iv);
        titleView = findViewById(R.id.webview_title);
        titleView.setText(title);
        ImageView shareIV = findViewById(R.id.top_share_iv);
        shareIV.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });

        backView.setOnClickListener(view -> closeSelf());

        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so the next onPageFinished judges only the new load.
                loadError = false;
                // Retries the recorded failing URL rather than reloading whatever is on screen,
                // which may be the configured error page.
                if (errorUrl == null || "".equals(errorUrl)) {
                    webView.reload();
                } else {
                    webView.loadUrl(errorUrl);
                }
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isGoBack "1" the button closes at once; otherwise it steps back through
                // page history and closes only when none is left.
                if("1".equals(isGoBack)){
                    closeSelf();
                }else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        closeSelf();
                    }
                }
            }
        });
    }

    @Override
    public CordovaWebView makeWebView() {
        // Uses the SystemWebView from the layout, which is why onCreate sets the content view
        // before super.init().
        webView = findViewById(R.id.cordova_webview);
        // Removes bridge objects that some WebView versions add to every page, so page script
        // cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        // With the wide viewport on, this opens the page zoomed out to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        //不保存密码
        webView.getSettings().setSavePassword(false);
        //设置 https 和 http 混合加载
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Cordova builds appView from this engine, so appView and webView drive one WebView.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onBackPressed() {
        // The hardware back key walks page history first and ignores isGoBack.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            closeSelf();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init() so the engine reads it while configuring the WebView, adding
        // Config2.appVersion to its user agent.
        preferences.set("AppendUserAgent", Config2.appVersion);
        // The layout must be in place before init(), because makeWebView looks up the WebView in
        // it.
        setContentView(R.layout.js_login_webview);
        // Cordova's init calls makeWebView and then createViews.
        super.init();
        // Runs last, since it uses the webView field and views from the layout.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView registered the receiver; clearing the
        // field stops a second unregister.
        if(loginReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }   

    public final void closeSelf() {
        finish();
    }

    /**
     * Adds error-view switching, close-icon and title updates, and URL interception on top of
     * Cordova's client, reading and writing the activity's fields.
     */
    public class LoginWebViewClient extends SystemWebViewClient {

        public LoginWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset at each start so a failure on an earlier page does not show the error view for
            // this one.
            loadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A loadError set during this load selects the error layout; a clean finish also
            // forgets errorUrl.
            if (loadError) {
                webView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                errorUrl = null;
            }
            if (view == null) {
                return;
            }
            // The close icon shows only when back would go to an earlier page rather than close
            // the screen.
            if (view.canGoBack()) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
            }
            // A title passed by the caller wins; with none (empty or null), the page's own title
            // is shown after each load.
            if(TextUtils.isEmpty(title)){
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Remembered for the refresh button, and the flag makes onPageFinished show the error
            // layout.
            errorUrl = failingUrl;
            loadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This uses contains, not startsWith, so any URL with alipays: anywhere in it, an
            // intent: URL naming that scheme for example, is sent out as an Intent.
            if(url.contains("alipays:")){
                try {
                    // URI_INTENT_SCHEME parses intent: URLs as well as plain ones.
                    Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME );
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // With component and selector cleared, the Intent resolves only by its action,
                    // data and the BROWSABLE category, never to a component named in the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (url.endsWith(".xls") ||
                    url.endsWith(".doc") ||
                    url.endsWith(".ppt") ||
                    url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") ||
                    url.endsWith(".docx") ||
                    url.endsWith(".pptx") ||
                    url.endsWith(".rar") ||
                    url.endsWith(".zip")) {
                new AlertDialog.Builder(JSLoginActivity.this).setTitle("是否下载此附件？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The file goes to another app through ACTION_VIEW rather than being
                        // downloaded here.
                        JSLoginActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            } else if(url.endsWith("jpg") || url.endsWith("png")){
                return false;
            }else if (url.endsWith("/back") || url.endsWith("/JSLoginBack")) {
                closeSelf();
                return true;
            } else {
                // Everything else gets Cordova's handling.
                return  super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach it.
     */
    public final void registerLoginReceiver(){
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter("action.broadcast.login");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    public class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) return;
            // The screen closes only when a non-empty "result" extra comes with the broadcast; the
            // user JSON itself is not read.
            if("action.broadcast.login".equals(intent.getAction())){
                String userJson = intent.getStringExtra("result");
                if(StringUtils2.isEmpty(userJson)) return;
                emptyCallback();
                finish();
            }
        }
    }

}
