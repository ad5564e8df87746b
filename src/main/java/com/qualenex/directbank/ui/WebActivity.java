/*
 * Hosts a WebView that loads AppConfig.webUrl with JavaScript and DOM storage enabled and caching
 * off. A loading dialog is shown from page start until page finish. Pages call into native code
 * through JsBridge, registered under the name "android". goods_sn_main posts a message to
 * jsHandler, which builds a "javascript:name('data')" string and runs it through evaluateJs.
 * AppModel loads applyNow1 with the quoted URL on the UI thread. Clicked links stay inside this
 * WebView, and SSL errors cancel the load.
 */
package com.qualenex.directbank.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import app.common.LogUtil2;
import app.common.ToastUtil;
import config.AppConfig;
import com.garneren.lib.share.dialog.LoadingDialog2;

import org.json.JSONObject;

public class WebActivity extends BaseFragmentActivity {

    private WebView webView;

    private LoadingDialog2 jsHelper;

    /**
     * The data field falls back to "" because goods_sn_main never sets it, so a function name of
     * "cb" becomes "javascript:cb('')".
     */
    private Handler jsHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String functionName = bundle.getString("functionName");
            String data = bundle.getString("data", "");
            evaluateJs(webView,"javascript:".concat(functionName).concat("('").concat(data).concat("')"));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_web);

        webView = findViewById(R.id.webView);

        initWebSettings();
        setWebClient();

        webView.loadUrl(AppConfig.webUrl);
    }

    /**
     * Posting to the view queues the call on the WebView's thread; the returned value is ignored.
     */
    public void evaluateJs(WebView webView, String jsFunc) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(jsFunc, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    private void initWebSettings() {
        jsHelper = new LoadingDialog2(activity);
        webView.getSettings().setDatabaseEnabled(true);
        // The geolocation database lives in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "android");
        // Colour 0 makes the WebView background transparent.
        webView.setBackgroundColor(0);

    }

    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            // The dialog shown here is hidden again in onPageFinished.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                jsHelper.show();
            }

            ;

            public void onPageFinished(WebView view, String url) {
                jsHelper.hide();
            }

            // Loads the URL itself and returns true, keeping navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }


        });
    }

    /**
     * The what code is set, but handleMessage reads only the bundle.
     */
    private Message obtainMessage(Bundle bundle, int what) {
        Message msg = Message.obtain();
        msg.setData(bundle);
        msg.what = what;
        return msg;
    }


    public class JsBridge {

        /**
         * The private constructor means only WebActivity creates the bridge.
         */
        private JsBridge() {
        }

        /**
         * Bridge calls arrive off the UI thread, so the WebView is touched only inside
         * runOnUiThread; JSONObject.quote turns url into an escaped JavaScript string literal.
         */
        @JavascriptInterface
        public void AppModel(String buz,String spread,String realName,String url){
            LogUtil2.logErrorChunked("tag", "1111111");
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.logErrorChunked("tag", "22222");
                    webView.loadUrl("javascript:applyNow1(" + JSONObject.quote(url) + ")");
                }
            });

        }

        /**
         * Routed through jsHandler rather than called directly, so the script runs via evaluateJs;
         * the function name is also shown as a toast.
         */
        @JavascriptInterface
        public void goods_sn_main(String callFuncName) {
            Bundle bundle = new Bundle();
            bundle.putString("functionName", callFuncName);
            jsHandler.sendMessage(obtainMessage(bundle, 1));
            ToastUtil.showToast(activity, callFuncName);
        }


    }


}
