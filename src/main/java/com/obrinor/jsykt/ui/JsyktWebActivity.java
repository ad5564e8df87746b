/*
 * Hosts a web page in a WebView and links it to native code through a JsBridge exposed to page
 * script as jstClient. The bridge reports results to jsCallback with a method code, and the
 * callback turns each code into a call to a matching page function, or, for codes -1 and 12,
 * finishes the activity or navigates with a referer. WebView work in the callbacks and in back
 * handling is posted to the view's thread. After a page finishes loading, the session token and
 * app ID are pushed to the page's userLogin function, and back presses go to the page's goBack.
 */
package com.obrinor.jsykt.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinor.jsykt.R;
import com.obrinor.jsykt.util.Logger;
import com.obrinor.jsykt.util.SessionManager;
import com.obrinor.jsykt.ui.bridge.JsBridge;

import java.util.HashMap;
import java.util.Map;

public class JsyktWebActivity extends Activity {

    private WebView webView;

    private String url;

    private String appID;

    /**
     * Guards the automatic userLogin call in onPageFinished. It is set inside the posted runnable,
     * so page loads that finish after that runnable has run skip the call.
     */
    private boolean pageLoaded = false;

    private JsBridge jsBridge;

    /**
     * Code 1 ignores returnData and sends the current session token and appID instead. Codes 2 to
     * 11 wrap returnData in single quotes as the argument of the named function, so code 5 with
     * "abc" becomes javascript:issueCard('abc').
     */
    private JsBridge.JsCallback jsCallback = new JsBridge.JsCallback() {
        @Override
        public void onCall(int methodCode, final String returnData) {
            String jsMethod = "";
            switch (methodCode) {
                case 1:
                    jsMethod = "javascript:userLogin('"
                            + SessionManager.getInstance(JsyktWebActivity.this).getToken()
                            + "','" + appID + "')";
                    break;
                case 2:
                    jsMethod = "javascript:checkIssueConditions('" + returnData + "')";
                    break;
                case 3:
                    jsMethod = "javascript:querySeId('" + returnData + "')";
                    break;
                case 4:
                    jsMethod = "javascript:queryCardInfo('" + returnData + "')";
                    break;
                case 5:
                    jsMethod = "javascript:issueCard('" + returnData + "')";
                    break;
                case 6:
                    jsMethod = "javascript:recharge('" + returnData + "')";
                    break;
                case 7:
                    jsMethod = "javascript:startScanBluetoothDevices('" + returnData + "')";
                    break;
                case 8:
                    jsMethod = "javascript:connectToBluetoothDevice('" + returnData + "')";
                    break;
                case 9:
                    jsMethod = "javascript:bindBluetoothCard('" + returnData + "')";
                    break;
                case 10:
                    jsMethod = "javascript:unbindBluetoothCard('" + returnData + "')";
                    break;
                case 11:
                    jsMethod = "javascript:queryBindedBluetoothCard('" + returnData + "')";
                    break;
                case -1:
                    finish();
                    return;
                case 12:
                    // returnData holds "<url>---<referer>"
                    String[] urlAndReferer = returnData.split("---");
                    // Input without exactly two parts is dropped without navigating; for example,
                    // "a---b---c" splits into three parts.
                    if (urlAndReferer.length != 2) {
                        return;
                    }
                    // On these two release strings, the target is reached through an HTML stub
                    // loaded with the referer as its base URL, whose script sets window.location.
                    // Other releases pass the referer as a Referer header to loadUrl.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadDataWithBaseURL(urlAndReferer[1], "<script>window.location.href=\"" + urlAndReferer[0] + "\";</script>", "text/html", "utf-8", null);
                            }
                        });
                    } else {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> extraHeaders = new HashMap<>();
                                extraHeaders.put("Referer", urlAndReferer[1]);
                                webView.loadUrl(urlAndReferer[0], extraHeaders);
                            }
                        });
                    }
                    // Navigation returns here so the evaluateJavascript step below is skipped.
                    return;
            }
            // Copied to a final local so the posted Runnable can capture it.
            final String func = jsMethod;
            Logger.i("ready to exec js method : " + func);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(func, null);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsykt_web);
        webView = (WebView) findViewById(R.id.webview_jsykt);
        initData();
        // initData sets url and appID before the load starts. initWebView registers the bridge and
        // the client first, so the first page already sees jstClient and its finish reaches
        // onPageFinished.
        initWebView();
        webView.loadUrl(url);
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // The home page's address is a setting (R.string.jsykt_home_url), not a fixed host.
            url = getString(R.string.jsykt_home_url);
        }
        // May be null; string concatenation then puts the text null into the userLogin calls.
        appID = getIntent().getStringExtra("appID");
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        //不保存密码
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setMediaPlaybackRequiresUserGesture(false);

        jsBridge = new JsBridge(this, jsCallback);
        webView.addJavascriptInterface(jsBridge, "jstClient");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http, https and javascript URLs stay in this WebView. Any other scheme goes to
                // the system as an ACTION_VIEW intent, and a failure such as no matching activity
                // is ignored. Returning true means the WebView never loads the URL on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else if (url.startsWith("javascript:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignore) {

                    }
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageLoaded) {
                    return;
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        pageLoaded = true;
                        webView.evaluateJavascript(
                                "javascript:userLogin('"
                                        + SessionManager.getInstance(JsyktWebActivity.this).getToken()
                                        + "','" + appID + "')", null);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        jsBridge.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity is never closed natively on back; in this activity, only code -1 from the
        // bridge calls finish.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:goBack()", null);
            }
        });
    }

}
