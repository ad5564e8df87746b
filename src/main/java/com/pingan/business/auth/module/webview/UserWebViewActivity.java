/*
 * Hosts an H5 authentication page in a WebView and connects it to native login, face certification
 * and third-party login flows. initView registers this activity with EventBus and registers a
 * broadcast receiver. It then calls bindView, which sets up the WebView, installs the paAuth
 * JavaScript bridge and loads the intent's URL, but only when UrlConstants.verifySuccess is set.
 * Bridge calls pass a JSON string with an id member, plus the name of a JS function. Results
 * return either through callbackJs as callback('<WebResponse JSON>'), or as SDK_CALLBACK_*
 * EventBus events, often followed by finishing the activity. Pending callbacks for face login,
 * legal-person login and quick login wait in fields until an event, a broadcast or a listener
 * answers them. The static isShowClose flag decides whether closing the page also posts
 * SDK_CALLBACK_CLOSE.
 */
package com.pingan.business.auth.module.webview;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.business.auth.PascAuthManager;
import com.pingan.business.auth.PascUserListener;
import com.pingan.business.auth.R;
import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;
import com.pingan.business.auth.module.util.Constants;
import com.pingan.business.auth.module.util.HeaderUtil;
import com.pingan.business.auth.module.util.ThirdLoginUtils;
import com.pingan.business.face.platform.activity.FaceDetectLoginActivity;
import com.pingan.cloudquickpasslib.UPAuthManager;
import com.pingan.lib.platform.activity.BaseActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.permission.PermissionUtils;
import com.pingan.lib.platform.user.RespCode;
import com.pingan.lib.platform.user.UrlConstants;
import com.pingan.lib.platform.util.JsonUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.base.widget.IPermissionDialog;

import io.reactivex.annotations.Nullable;

import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;

public class UserWebViewActivity extends BaseActivity {
    /**
     * Found in initView and configured in bindView. Every reply to the page is loaded into it by
     * callbackJs on the main thread, and onDestroy clears and destroys it.
     */
    MainWebView           webView;
    /**
     * Created and registered in initView for the jsscheme.jszwfw.authorized action. It forwards
     * that broadcast's ticket extra to the stored quick-login callback.
     */
    private MyBroadcastReceiver mReceiver;

    /**
     * 要加载的页面地址，
     */
    private String mUrl = "";

    /**
     * 人脸登录回调，
     */
    private String loginCallback     = null;

    /**
     * The id member of the JSON passed by faceLogin, legalFaceLogin or legalPwdLogin, echoed back
     * as WebResponse.id. It is set together with loginCallback, and both return to null once an
     * answer is sent, so onListener ignores events while nothing is pending.
     */
    private String loginCallbackId   = null;

    /**
     * 三方快捷登录回调及参数，
     */
    private String quickCallback     = null;
    /**
     * Raw request JSON kept by startThirdSDK or jsUnionQuickLogin. MyBroadcastReceiver parses it
     * again to read its id member, and does nothing while it is still null.
     */
    private String quickCallbackData = null;

    /**
     * 三方平台采脸识别，
     */
    private String thirLoginFaceCallback     = null;
    /**
     * Written by getFaceDataAndToken together with thirLoginFaceCallback. The listeners in that
     * method answer through their captured parameters rather than through these fields.
     */
    private String thirLoginFaceCallbackData = null;

    /**
     * 权限对话框，
     */
    private IPermissionDialog permissionSettingDialog;

    /**
     * 关闭页面时是否发送关闭回调，
     */
    private static boolean isShowClose = true;

    /**
     * java 调用 js
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:%s";

    /**
     * Filled from the pageFrom intent extra in initView; null when the extra is absent.
     */
    public String pageFrom = null;

    /**
     * Set only after registerReceiver returns, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean receiverTag = false;

    @Override
    public int getLayoutId() {
        return R.layout.userweb_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when no history is left does it report
        // SDK_CALLBACK_CLOSE and close. The close event carries a WebResponse with the CLOSE code,
        // data "{}", msg 页面关闭 and no id.
        if (webView.canGoBack()) {
            webView.goBack();
            // The static isShowClose flag is cleared by successful logins and certifications, so
            // after such a success this path sends no close event.
            if (isShowClose) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // goBack alone does not finish the activity. The event therefore goes out
                        // only if the activity has started finishing by the time the 500 ms delay
                        // runs out; a plain history step posts nothing.
                        if (UserWebViewActivity.this.isFinishing()) {
                            WebResponse tr = new WebResponse();
                            tr.code = RespCode.CLOSE.getCode();
                            tr.data = "{}";
                            tr.msg = "页面关闭";
                            BaseEvent event = new BaseEvent(
                                    "SDK_CALLBACK_CLOSE");
                            event.put("result", new Gson().toJson(tr));
                            EventBus.getDefault().post(event);
                        }
                    }
                }, 500);
            }
        } else {
            // With no history left, the close event is posted regardless of isShowClose, and then
            // super finishes the activity.
            WebResponse tr = new WebResponse();
            tr.code = RespCode.CLOSE.getCode();
            tr.data = "{}";
            tr.msg = "页面关闭";
            BaseEvent event = new BaseEvent("SDK_CALLBACK_CLOSE");
            event.put("result", new Gson().toJson(tr));
            EventBus.getDefault().post(event);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after super.onDestroy. Passing true to clearCache also drops
        // the cached files on disk.
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();

        // receiverTag stops unregisterReceiver from being called for a receiver that was never
        // registered, which would throw IllegalArgumentException.
        if (mReceiver != null && receiverTag) {
            unregisterReceiver(mReceiver);
        }
        // Pairs with the register call in initView; without it the bus would keep holding this
        // activity as a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收三方授权结果，将 ticket 回传给 H5，
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Private, so the receiver is built only by the activity as an inner instance that can
         * read its quick-login fields.
         */
        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wraps the ticket extra as data and calls quickCallback with it. Example:
            // quickCallbackData {"id":"q1"} and ticket T produce a call whose JSON has the SUCCESS
            // code, data {"ticket":"T"} and id "q1". msg stays null, and Gson leaves null fields
            // out.
            String authCode = intent.getStringExtra("ticket");
            JsonObject json = new Gson().fromJson(
                    quickCallbackData, JsonObject.class);
            // Gson returns null for a null string, so a broadcast that arrives before any
            // quick-login request is dropped here.
            if (json == null) {
                return;
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("ticket", authCode);
            WebResponse resp = new WebResponse();
            resp.code = RespCode.SUCCESS.getCode();
            resp.data = obj;
            // The stored request must carry an id member; its value is echoed back so the page can
            // match the reply to its request.
            resp.id = json.get("id").getAsString();
            String js = quickCallback
                    + "('" + new Gson().toJson(resp) + "')";
            callbackJs(js);
        }
    }

    /**
     * 监听返回结果的事件（目前用于登录后回调）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListener(BaseEvent event) {
        // Runs on the main thread (ThreadMode.MAIN). Only user_login_succeed and user_login_cancle
        // are handled, and only while a login callback is pending. A repeated event after the
        // reply is ignored, because both callback fields are reset to null.
        if ("user_login_succeed".equals(event.getTag()) && loginCallback != null) {
            // A successful login suppresses the later SDK_CALLBACK_CLOSE from back navigation or
            // close().
            isShowClose = false;
            // The params map holds Strings under login_authcode, login_sessionid and login_openid;
            // they are returned to the page as ticket, sessionId and openId.
            String authCode = (String) event.getParams().get("login_authcode");
            String sessionId = (String) event.getParams().get("login_sessionid");
            String openId = (String) event.getParams().get("login_openid");

            JsonObject json = new JsonObject();
            json.addProperty("ticket", authCode);
            json.addProperty("openId", openId);
            json.addProperty("sessionId", sessionId);
            WebResponse resp = new WebResponse();
            resp.id = loginCallbackId;
            resp.code = RespCode.SUCCESS.getCode();
            resp.data = json;
            resp.msg = "登录成功";
            String js = loginCallback
                    + "('" + new Gson().toJson(resp) + "')";
            callbackJs(js);
            loginCallback = null;
            loginCallbackId = null;
        } else if ("user_login_cancle".equals(event.getTag()) && loginCallback != null) {
            JsonObject json = new JsonObject();
            WebResponse resp = new WebResponse();
            resp.id = loginCallbackId;
            resp.code = RespCode.CANCEL.getCode();
            resp.data = json;
            resp.msg = "登录取消";
            String js = loginCallback
                    + "('" + new Gson().toJson(resp) + "')";
            callbackJs(js);
            loginCallback = null;
            loginCallbackId = null;
        }
    }

    /**
     * Every reply to the page goes through here as javascript:callback('json'). URLEncoder writes
     * '%' as %25, so a literal %7B in the payload becomes %257B; %7D and %22 change the same way,
     * while any other %xx sequence is left untouched. Bridge methods run on a WebView background
     * thread, and WebView calls belong on the main thread. For that reason the load is posted to
     * the view rather than run here.
     */
    private void callbackJs(final String js) {
        // 已编码的 %7B、%7D、%22 再编码一次
        final String script = String.format(JS_HANDLE_MESSAGE_FROM_JAVA,
                js.replaceAll("%7B", URLEncoder.encode("%7B"))
                        .replaceAll("%7D", URLEncoder.encode("%7D"))
                        .replaceAll("%22", URLEncoder.encode("%22")));
        // 在主线程 执行结果
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Order matters. The EventBus subscription and the broadcast receiver are set up before
        // bindView loads the page. isShowClose is reset because it is static and may still be
        // false from an earlier instance. Constants.deviceId is filled before bindView, because
        // getSdkInfo and the prompt handler read it.
        EventBus.getDefault().register(this);

        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("jsscheme.jszwfw.authorized");
        registerReceiver(mReceiver, filter);
        receiverTag = true;

        isShowClose = true;
        webView = findViewById(R.id.wv_user);
        pageFrom = getIntent().getStringExtra("pageFrom");
        mUrl = getIntent().getStringExtra("url");
        // An absent or empty url extra falls back to about:blank. about:blank has no host, so
        // isPageOrigin never matches: every navigation is handed to the system and every
        // permission request is denied.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "about:blank";
        }
        setStatusBar();

        // This is a static call, so remote debugging is switched off for every WebView in the
        // process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        Constants.deviceId = HeaderUtil.getDeviceId(this);
        bindView();
    }

    private void bindView() {
        // Everything depends on UrlConstants.verifySuccess at this moment. When it is false, the
        // page is never loaded and the activity finishes after a toast. The bridge methods check
        // the same flag again on each call.
        if (UrlConstants.verifySuccess) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            JsInterFace jsInterFace = new JsInterFace(this);
            // Page JavaScript reaches the @JavascriptInterface methods of JsInterFace through the
            // global object paAuth, for example paAuth.faceLogin(json, 'cb').
            webView.addJavascriptInterface(jsInterFace, "paAuth");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    // A page can fetch SDK info synchronously with prompt("PAAuth_getSdkInfo").
                    // The JSON string comes back as the prompt's value and no dialog is shown. The
                    // fields match getSdkInfo, except that the OS type key is osType rather than
                    // x-api-osType and there is no WebResponse wrapper or id. Any other prompt
                    // text gets the default WebChromeClient handling.
                    if ("PAAuth_getSdkInfo".equals(message)) {
                        JsonObject json = new JsonObject();
                        json.addProperty("appId", UrlConstants.appId);
                        json.addProperty("x-api-sdkVersion", "1.2.0");
                        json.addProperty("packageName", view.getContext().getPackageName());
                        json.addProperty("deviceType", Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
                        json.addProperty("deviceName", encodedDeviceName());
                        json.addProperty("deviceId", Constants.deviceId);
                        json.addProperty("osType", "2");
                        result.confirm(json.toString());
                        return true;
                    }

                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    // Camera, microphone and other resource requests are granted in full only when
                    // the requesting origin has the page URL's scheme, host and port; every other
                    // request is denied.
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error aborts the load through cancel; no error page or retry
                    // is offered here.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the page's own origin loads here, beside the paAuth bridge. Any other
                    // address is handed to the system.
                    if (isPageOrigin(Uri.parse(url))) {
                        return false;
                    }
                    // If no installed app can handle the address, startActivity throws. The
                    // exception is swallowed and true is still returned, so the WebView stays on
                    // the current page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignore) {
                    }
                    return true;
                }
            });

            // shouldOverrideUrlLoading is not consulted for a programmatic loadUrl, so mUrl loads
            // here whatever its origin.
            webView.loadUrl(mUrl);
        } else {
            ToastUtils.toastLongMsg("鉴权失败");
            finish();
        }

    }

    /**
     * Same-origin test against mUrl: scheme and host compare case-insensitively, and ports compare
     * after portOf fills in the default. For an https page with no port, an https origin on the
     * same host with :443 matches (443 == 443), while :8443 does not. A null origin, or a page
     * without a scheme or host, never matches.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri page = Uri.parse(mUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(origin.getHost())
                && portOf(page) == portOf(origin);
    }

    /** The Bluetooth name, URL-encoded twice; "" on a device without Bluetooth or a name. */
    private static String encodedDeviceName() {
        // Example: a device named My Phone becomes My+Phone after the first pass and My%2BPhone
        // after the second, because URLEncoder writes a space as + and then + as %2B.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String deviceName = adapter == null ? null : adapter.getName();
        return deviceName == null ? "" : URLEncoder.encode(URLEncoder.encode(deviceName));
    }

    /**
     * Returns the explicit port if there is one, otherwise 443 for https, 80 for http and -1 for
     * anything else. Two URIs of another scheme with no port both give -1 and so compare as equal.
     */
    private static int portOf(Uri uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        if ("https".equalsIgnoreCase(uri.getScheme())) {
            return 443;
        }
        return "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }

    /**
     * 申请相机权限，通过后进入人脸登录，
     *
     * @param mobile 手机号，
     */
    private void checkPermission(final String mobile) {
        // The request is posted to the decor view so that it runs on the main thread after the
        // current work, since the calling bridge method runs on a WebView thread. On a denial
        // nothing further happens, and the stored login callback stays set until a later request
        // replaces it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestWithDialog(UserWebViewActivity.this, PermissionUtils.Groups.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean permissionResult) {
                                if (permissionResult)
                                    startFaceLogin(mobile);
                            }
                        });
            }
        });

    }

    /**
     * 申请相机权限，通过后进行法人口令登录，
     */
    private void enterpriseCheckPermission(final String appId, final String corId, final String handlerId) {
        // Same pattern as checkPermission, but a granted camera permission leads to pwdLoginCorp.
        // appId is passed through unchanged.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestWithDialog(UserWebViewActivity.this, PermissionUtils.Groups.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean permissionResult) {
                                if (permissionResult)
                                    pwdLoginCorp(appId, corId, handlerId);
                            }
                        });
            }
        });

    }

    /**
     * 申请相机权限，通过后进行法人人脸登录，
     */
    private void faceEnterpriseCheckPermission(final String appId, final String corId) {
        // Same pattern as checkPermission, but a granted camera permission leads to faceLoginCorp
        // with the given corId.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestWithDialog(UserWebViewActivity.this, PermissionUtils.Groups.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean permissionResult) {
                                if (permissionResult)
                                    faceLoginCorp(appId, corId);
                            }
                        });
            }
        });

    }

    /**
     * Opens FaceDetectLoginActivity with the phone number under MOBILE_NUMBER. Nothing is sent to
     * the page from here; onListener answers the pending loginCallback when a user_login_succeed
     * or user_login_cancle event arrives.
     */
    public void startFaceLogin(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("MOBILE_NUMBER", msg);
        actionStart(FaceDetectLoginActivity.class, bundle);
        overridePendingTransition(R.anim.login_in_from_right, R.anim.login_no_anim);
    }

    /**
     * 法人人脸识别登录，
     */
    public void faceLoginCorp(String appId, String corId) {
        // Every outcome answers the pending loginCallback with loginCallbackId and then clears
        // both fields; success also clears isShowClose. The success result string is parsed into a
        // JsonObject and sent unchanged as data, with the SUCCESS code and msg 登录成功.
        PascAuthManager.getInstance(UrlConstants.apiVersion).toCorFaceLogin(UserWebViewActivity.this, corId, new PascUserListener.CertificationListener() {
            @Override
            public void onCertificationCancled() {
                JsonObject json = new JsonObject();
                WebResponse resp = new WebResponse();
                resp.id = loginCallbackId;
                resp.code = RespCode.CANCEL.getCode();
                resp.data = json;
                resp.msg = "登录取消";
                String js = loginCallback
                        + "('" + new Gson().toJson(resp) + "')";
                callbackJs(js);
                loginCallback = null;
                loginCallbackId = null;
            }

            @Override
            public void onCertificationFailed(String code, String msg) {
                answerLoginFailed(msg);
            }

            @Override
            public void onCertificationSuccess(int errorCode, String result) {
                isShowClose = false;
                JsonObject json = new Gson().fromJson(
                        result, JsonObject.class);
                WebResponse resp = new WebResponse();
                resp.id = loginCallbackId;
                resp.code = RespCode.SUCCESS.getCode();
                resp.data = json;
                resp.msg = "登录成功";
                String js = loginCallback
                        + "('" + new Gson().toJson(resp) + "')";
                callbackJs(js);
                loginCallbackId = null;
                loginCallback = null;
            }
        });
    }

    /**
     * Answers the pending login call with a failure, the given message or "登录失败", and forgets
     * the call.
     */
    private void answerLoginFailed(String msg) {
        // Example: a null or empty msg gives code FAIL, data {}, msg 登录失败 and the stored id.
        WebResponse resp = new WebResponse();
        resp.id = loginCallbackId;
        resp.code = RespCode.FAIL.getCode();
        resp.data = new JsonObject();
        resp.msg = TextUtils.isEmpty(msg) ? "登录失败" : msg;
        callbackJs(loginCallback + "('" + new Gson().toJson(resp) + "')");
        loginCallback = null;
        loginCallbackId = null;
    }

    /**
     * 法人口令登录，
     */
    public void pwdLoginCorp(String appId, String corId, String handlerId) {
        // Mirrors faceLoginCorp but hands corId and handlerId to toCorPwdLogin. The reply handling
        // is the same, including clearing both callback fields and, on success, isShowClose.
        PascAuthManager.getInstance(UrlConstants.apiVersion).toCorPwdLogin(UserWebViewActivity.this, corId, handlerId, new PascUserListener.CertificationListener() {
            @Override
            public void onCertificationCancled() {
                JsonObject json = new JsonObject();
                WebResponse resp = new WebResponse();
                resp.id = loginCallbackId;
                resp.code = RespCode.CANCEL.getCode();
                resp.data = json;
                resp.msg = "登录取消";
                String js = loginCallback
                        + "('" + new Gson().toJson(resp) + "')";
                callbackJs(js);
                loginCallback = null;
                loginCallbackId = null;
            }

            @Override
            public void onCertificationFailed(String code, String msg) {
                answerLoginFailed(msg);
            }

            @Override
            public void onCertificationSuccess(int errorCode, String result) {
                isShowClose = false;
                JsonObject json = new Gson().fromJson(
                        result, JsonObject.class);
                WebResponse resp = new WebResponse();
                resp.id = loginCallbackId;
                resp.code = RespCode.SUCCESS.getCode();
                resp.data = json;
                resp.msg = "登录成功";
                String js = loginCallback
                        + "('" + new Gson().toJson(resp) + "')";
                callbackJs(js);
                loginCallbackId = null;
                loginCallback = null;
            }
        });
    }

    /**
     * Lays the content out under a transparent status bar and asks for dark status-bar icons.
     */
    private void setStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Returns 0 when there is no connectivity service, no active network, or a network that is
     * neither mobile nor Wi-Fi. It returns 1 for a mobile network of any subtype and 2 for Wi-Fi.
     * networkStatus passes the value to the page as status.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int netType = 0;
        if (connMgr == null) {
            return netType;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 所有移动网络制式都返回 1
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 1;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 1;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 1;
            } else {
                netType = 1;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 2;
        }
        return netType;
    }

    public class JsInterFace {
        /**
         * The activity handed in by bindView; getSdkInfo reads the package name from it.
         */
        Context context;

        public JsInterFace(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void loginSuccess(String object, String id) {
            // Posts SDK_CALLBACK_SUCCESS with {code, msg, data}, where data is object parsed as
            // JSON, then calls id. Gson.toJson on the raw String produces a quoted JSON string, so
            // {"a":1} reaches the callback as the text "{\"a\":1}" inside the single quotes.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            BaseEvent event = new BaseEvent("SDK_CALLBACK_SUCCESS");
            Gson gson = new Gson();

            JsonObject responseData = new JsonObject();
            responseData.addProperty("code", RespCode.SUCCESS.getCode());
            responseData.addProperty("msg", "登陆成功");
            JsonObject jsonObject = gson.fromJson(object, JsonObject.class);
            responseData.add("data", jsonObject);
            event.put("result", responseData.toString());
            EventBus.getDefault().post(event);

            String js = id
                    + "('" + new Gson().toJson(object) + "')";
            callbackJs(js);
        }

        @JavascriptInterface
        public void close() {
            // The close event is posted only while isShowClose is true, so a page that already
            // reported a successful login and then calls close sends only the success. The
            // activity finishes either way.
            if (isShowClose) {
                WebResponse tr = new WebResponse();
                tr.code = RespCode.CLOSE.getCode();
                tr.data = "{}";
                tr.msg = "页面关闭";
                BaseEvent event = new BaseEvent("SDK_CALLBACK_CLOSE");
                event.put("result", new Gson().toJson(tr));
                EventBus.getDefault().post(event);
            }
            UserWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void onModifyComplete(String object) {
            // No verifySuccess check and no JS reply: the JSON, minus its id member, is forwarded
            // as the event result. The tag follows the code member. A code equal to SUCCESS gives
            // SDK_CALLBACK_SUCCESS and one equal to FAIL gives SDK_CALLBACK_FAIL. Anything else,
            // including a missing code, gives SDK_CALLBACK_CANCEL.
            JsonObject jsonObject = new Gson().fromJson(object, JsonObject.class);
            if (jsonObject.has("id")) {
                jsonObject.remove("id");
            }
            BaseEvent event = new BaseEvent();
            String eventTag;
            if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == RespCode.SUCCESS.getCode()) {
                eventTag = "SDK_CALLBACK_SUCCESS";
            } else if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == RespCode.FAIL.getCode()) {
                eventTag = "SDK_CALLBACK_FAIL";
            } else {
                eventTag = "SDK_CALLBACK_CANCEL";
            }
            event.setTag(eventTag);
            event.put("result", jsonObject.toString());
            EventBus.getDefault().post(event);
        }

        /**
         * 认证失败，
         */
        public void callBackCertFail(String object, String id) {
            // Replies FAIL with msg 鉴权失败 and data "{}" to id, taking the reply id from the
            // object's id member. Even when the SDK is not verified, object must be JSON that
            // carries an id.
            JsonObject jsonObject = new Gson().fromJson(object, JsonObject.class);
            WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            tr.code = RespCode.FAIL.getCode();
            tr.data = "{}";
            tr.msg = "鉴权失败";
            String js = id
                    + "('" + new Gson().toJson(tr) + "')";
            callbackJs(js);
        }

        /**
         * 注册，
         */
        @JavascriptInterface
        public void faceRegister(String object, final String id) {
            // Requires the realName, cardNo, cardType and operationalCode members. One
            // WebResponse, built here with the request id, is filled in by whichever listener
            // callback fires.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion).toCertificationFromRegist(UserWebViewActivity.this,
                    jsonObject.get("realName").getAsString(), jsonObject.get("cardNo").getAsString(), jsonObject.get("cardType").getAsString(),
                    new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            tr.code = RespCode.CANCEL.getCode();
                            tr.data = "{}";
                            tr.msg = "认证取消";
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationFailed(String code, String message) {
                            tr.code = RespCode.FAIL.getCode();
                            tr.data = "{}";
                            tr.msg = message;
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationSuccess(int errorCode, String bizNo) {
                            // Any success callback, including the errorCode 1 case, clears
                            // isShowClose.
                            isShowClose = false;
                            // errorCode 1 is reported as FAIL with msg 该用户已认证. Any other value
                            // returns {"bizNo": bizNo} as data with the SUCCESS code.
                            if (errorCode == 1) {
                                tr.code = RespCode.FAIL.getCode();
                                tr.data = "{}";
                                tr.msg = "该用户已认证";
                                String js = id
                                        + "('" + new Gson().toJson(tr) + "')";
                                callbackJs(js);
                            } else {
                                JsonObject json = new JsonObject();
                                json.addProperty("bizNo", bizNo);

                                tr.code = RespCode.SUCCESS.getCode();
                                tr.data = json;
                                tr.msg = "认证成功";
                                String js = id
                                        + "('" + new Gson().toJson(tr) + "')";
                                callbackJs(js);
                            }
                        }
                    }
                    , jsonObject.get("operationalCode").getAsString());

            return;
        }

        /**
         * 法人二维码人脸认证，
         */
        @JavascriptInterface
        public void corQrCodeFaceAuth(String object, String id) {
            // Unlike the calls that answer id, this one sends its outcome as an SDK_CALLBACK_*
            // EventBus event and finishes the activity in every case; id is used only on the
            // not-verified path. It requires operationCode and also passes Constants.qrSerialNum.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion).toCorCertificationQrCode(UserWebViewActivity.this, new PascUserListener.CertificationListener() {
                @Override
                public void onCertificationCancled() {
                    tr.code = RespCode.CANCEL.getCode();
                    tr.data = "{}";
                    tr.msg = "认证取消";
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_CANCEL");
                    // The cancel event carries whatever tr.toString returns, while the fail and
                    // success events carry built JSON. Fail sends {msg, code FAIL, data "{}"},
                    // with 认证失败 replacing an empty message. Success sends {"result": result}.
                    event.put("result", tr.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onCertificationFailed(String failCode, String failMsg) {
                    int code = RespCode.FAIL.getCode();
                    JsonObject json = new JsonObject();
                    String msg = TextUtils.isEmpty(failMsg) ? "认证失败" : failMsg;
                    json.addProperty("msg", msg);
                    json.addProperty("code", code);
                    json.addProperty("data", "{}");
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_FAIL");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onCertificationSuccess(int status, String result) {
                    JsonObject json = new JsonObject();
                    json.addProperty("result", result);
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_SUCCESS");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }
            }, jsonObject.get("operationCode").getAsString(), Constants.qrSerialNum);
        }

        /**
         * 普通二维码认证，
         */
        @JavascriptInterface
        public void qrCodeFaceAuth(String object, String id) {
            // Same event-and-finish flow as corQrCodeFaceAuth, through toCertificationQrCode and
            // without the serial number argument. operationCode is still required.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion).toCertificationQrCode(UserWebViewActivity.this, new PascUserListener.CertificationListener() {
                @Override
                public void onCertificationCancled() {
                    tr.code = RespCode.CANCEL.getCode();
                    tr.data = "{}";
                    tr.msg = "认证取消";
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_CANCEL");
                    event.put("result", tr.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onCertificationFailed(String failCode, String failMsg) {
                    int code = RespCode.FAIL.getCode();
                    JsonObject json = new JsonObject();
                    String msg = TextUtils.isEmpty(failMsg) ? "认证失败" : failMsg;
                    json.addProperty("msg", msg);
                    json.addProperty("code", code);
                    json.addProperty("data", "{}");

                    BaseEvent event = new BaseEvent("SDK_CALLBACK_FAIL");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onCertificationSuccess(int status, String result) {
                    JsonObject json = new JsonObject();
                    json.addProperty("result", result);
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_SUCCESS");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }
            }, jsonObject.get("operationCode").getAsString());
            return;
        }

        /**
         * 普通人脸鉴权，
         */
        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void faceAuth(String object, final String id) {
            // sessionId is optional and sent as "" when absent. The failure reply puts failMsg in
            // data and a fixed 认证失败 in msg. A success with errorCode 1 reports FAIL with 该用户已认证;
            // otherwise data is {"ticket": authcode}.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }

            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            String sessionId = jsonObject.has("sessionId") ? jsonObject.get("sessionId").getAsString() : "";
            PascAuthManager.getInstance(UrlConstants.apiVersion)
                    .toPersonalFaceCertification(UserWebViewActivity.this, sessionId, new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            tr.code = RespCode.CANCEL.getCode();
                            tr.data = "{}";
                            tr.msg = "认证取消";
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationFailed(String failCode, String failMsg) {
                            JsonObject json = new JsonObject();
                            json.addProperty("msg", failMsg);
                            json.addProperty("code", failCode);

                            tr.code = RespCode.FAIL.getCode();
                            tr.data = failMsg;
                            tr.msg = "认证失败";
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationSuccess(int errorCode, String authcode) {
                            // Both success branches clear isShowClose, including the
                            // already-certified one.
                            isShowClose = false;
                            if (errorCode == 1) {
                                tr.code = RespCode.FAIL.getCode();
                                tr.data = "{}";
                                tr.msg = "该用户已认证";
                                String js = id
                                        + "('" + new Gson().toJson(tr) + "')";
                                callbackJs(js);
                            } else {
                                JsonObject json = new JsonObject();
                                json.addProperty("ticket", authcode);

                                tr.code = RespCode.SUCCESS.getCode();
                                tr.data = json;
                                tr.msg = "认证成功";
                                String js = id
                                        + "('" + new Gson().toJson(tr) + "')";
                                callbackJs(js);
                            }
                        }
                    });

            return;
        }

        /**
         * 人脸登录，
         */
        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void faceLogin(String object, final String id) {
            // Starts the asynchronous face-login chain. The callback and the request id are stored
            // first, then the camera permission is requested, then FaceDetectLoginActivity opens,
            // and finally onListener sends the reply. A second call before that reply replaces the
            // stored callback, so only the latest request is answered. The mobile member is
            // required.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }

            loginCallback = id;
            JsonObject jsonObject = new Gson().fromJson(object, JsonObject.class);
            loginCallbackId = jsonObject.get("id").getAsString();
            String mobile = jsonObject.get("mobile").getAsString();
            checkPermission(mobile);
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void legalMobileFaceAuth(String object, final String id) {
            // Requires corId. Replies go straight to id. Success sends {"ticket": ticket} with no
            // msg and, unlike faceAuth, leaves isShowClose unchanged.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            String corId = jsonObject.get("corId").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion).toLegalMobileCertifications(UserWebViewActivity.this,
                    new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            tr.code = RespCode.CANCEL.getCode();
                            tr.data = "{}";
                            tr.msg = "认证取消";
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationFailed(String failCode, String failMsg) {
                            int code = RespCode.FAIL.getCode();
                            JsonObject json = new JsonObject();
                            String msg = TextUtils.isEmpty(failMsg) ? "认证失败" : failMsg;
                            json.addProperty("msg", msg);
                            json.addProperty("code", code);
                            json.addProperty("data", "{}");

                            tr.code = code;
                            tr.data = "{}";
                            tr.msg = msg;
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationSuccess(int status, String ticket) {
                            JsonObject json = new JsonObject();
                            json.addProperty("ticket", ticket);

                            tr.data = json;
                            tr.code = RespCode.SUCCESS.getCode();
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }
                    }, corId);
        }

        /**
         * js调起人脸登录，提供法人编号，
         */
        @JavascriptInterface
        public void legalFaceLogin(String object, final String id) {
            // The legal-person identifier is read from the cardNo member. faceLoginCorp's listener
            // answers through the stored login callback once the camera permission is granted.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }

            loginCallback = id;
            JsonObject jsonObject = new Gson().fromJson(object, JsonObject.class);
            loginCallbackId = jsonObject.get("id").getAsString();
            String corId = jsonObject.get("cardNo").getAsString();
            faceEnterpriseCheckPermission(UrlConstants.appId, corId);
        }

        /**
         * js调起口令登录，提供法人编号，登录人编号，
         */
        @JavascriptInterface
        public void legalPwdLogin(String object, final String id) {
            // Requires corId and handlerId. After the camera permission is granted, pwdLoginCorp
            // answers the stored login callback.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }

            loginCallback = id;
            JsonObject jsonObject = new Gson().fromJson(object, JsonObject.class);
            loginCallbackId = jsonObject.get("id").getAsString();
            String corId = jsonObject.get("corId").getAsString();
            String handlerId = jsonObject.get("handlerId").getAsString();
            enterpriseCheckPermission(UrlConstants.appId, corId, handlerId);
        }

        /**
         * 法人二维码认证，
         */
        @JavascriptInterface
        public void legalQrcodeFaceAuth(String object, final String id) {
            // Event-and-finish flow like corQrCodeFaceAuth. Only Constants.qrSerialNum is passed;
            // no operationCode is read from the request.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse tr = new WebResponse();
            tr.id = jsonObject.get("id").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion).toLegalCertificationQrCode(UserWebViewActivity.this, new PascUserListener.CertificationListener() {
                @Override
                public void onCertificationCancled() {
                    tr.code = RespCode.CANCEL.getCode();
                    tr.data = "{}";
                    tr.msg = "认证取消";
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_CANCEL");
                    event.put("result", tr.toString());
                    EventBus.getDefault().post(event);
                    finish();

                }

                @Override
                public void onCertificationFailed(String failCode, String failMsg) {
                    int code = RespCode.FAIL.getCode();
                    JsonObject json = new JsonObject();
                    String msg = TextUtils.isEmpty(failMsg) ? "认证失败" : failMsg;
                    json.addProperty("msg", msg);
                    json.addProperty("code", code);
                    json.addProperty("data", "{}");

                    BaseEvent event = new BaseEvent("SDK_CALLBACK_FAIL");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onCertificationSuccess(int status, String result) {
                    JsonObject json = new JsonObject();
                    json.addProperty("result", result);
                    BaseEvent event = new BaseEvent("SDK_CALLBACK_SUCCESS");
                    event.put("result", json.toString());
                    EventBus.getDefault().post(event);
                    finish();

                }
            }, Constants.qrSerialNum);
        }

        /**
         * 采集人脸信息，
         */
        @JavascriptInterface
        public void getFaceDataAndToken(String object, final String id) {
            // Each listener callback parses object again for its id member and answers id
            // directly. On success, data is msg parsed as JSON through JsonUtils, and showLoading
            // runs before the reply. The loading view stays up until the page calls closeLoading.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            thirLoginFaceCallback = id;
            thirLoginFaceCallbackData = object;
            PascAuthManager.getInstance(UrlConstants.apiVersion).
                    getFaceDataForWeb(UserWebViewActivity.this, new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            JsonObject json = new Gson().fromJson(
                                    object, JsonObject.class);
                            WebResponse tr = new WebResponse();
                            tr.code = RespCode.CANCEL.getCode();
                            tr.data = "{}";
                            tr.msg = "采集取消";
                            tr.id = json.get("id").getAsString();
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationFailed(String code, String msg) {
                            JsonObject json = new Gson().fromJson(
                                    object, JsonObject.class);
                            WebResponse tr = new WebResponse();
                            tr.code = RespCode.FAIL.getCode();
                            tr.data = "{}";
                            tr.msg = TextUtils.isEmpty(msg) ? "采集失败" : msg;
                            tr.id = json.get("id").getAsString();
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationSuccess(int code, String msg) {
                            JsonObject callBackJson = JsonUtils.fromJson(msg, JsonObject.class);
                            JsonObject json = new Gson().fromJson(
                                    object, JsonObject.class);
                            WebResponse tr = new WebResponse();
                            tr.code = RespCode.SUCCESS.getCode();
                            tr.data = callBackJson;
                            tr.msg = "采集成功";
                            tr.id = json.get("id").getAsString();
                            showLoading();
                            String js = id
                                    + "('" + new Gson().toJson(tr) + "')";
                            callbackJs(js);
                        }
                    });
        }

        /**
         * 获取 盐值，
         */
        @JavascriptInterface
        public void getSaltValue(String object, String id) {
            // Replies at once with UrlConstants.salt; data repeats the code and msg next to salt.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            WebResponse webResponse = new WebResponse();
            webResponse.id = jsonObject.get("id").getAsString();
            JsonObject json = new JsonObject();
            json.addProperty("msg", "获取盐值成功");
            json.addProperty("code", RespCode.SUCCESS.getCode());
            json.addProperty("salt", UrlConstants.salt);

            webResponse.code = RespCode.SUCCESS.getCode();
            webResponse.data = json;
            webResponse.msg = "获取盐值成功";
            String js = id
                    + "('" + new Gson().toJson(webResponse) + "')";
            callbackJs(js);

        }

        /**
         * 三方平台登录保参
         */
        @JavascriptInterface
        public void startThirdSDK(String object, String id) {
            // Stores the callback for MyBroadcastReceiver, then acts only when the id member is
            // exactly startThirdSDK and thirdType is present. thirdType "0" runs
            // ThirdLoginUtils.jsUnionCheckIinstall. thirdType "1" fetches the SDK config and
            // initialises UPAuthManager with its appId and scope. Other values, a null config or a
            // config failure send nothing back.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            quickCallback = id;
            quickCallbackData = object;
            JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            if (jsonObject.has("id") && jsonObject.has("thirdType")) {
                String ids = jsonObject.get("id").getAsString();
                String thirdTypes = jsonObject.get("thirdType").getAsString();
                if ("startThirdSDK".equals(ids)) {
                    if ("0".equals(thirdTypes)) {
                        ThirdLoginUtils.jsUnionCheckIinstall(UserWebViewActivity.this);
                    } else if ("1".equals(thirdTypes)) {
                        PascAuthManager.getInstance(UrlConstants.apiVersion).getUPAuthConfig(new PascUserListener.SDKConfigCallback() {
                            @Override
                            public void onSuccess(QueryConfigInfoResp.SDKConfigInfo sdkConfigInfo) {
                                if (sdkConfigInfo == null) {
                                    return;
                                }
                                UPAuthManager.getInstance().init(UserWebViewActivity.this, sdkConfigInfo.getAppId(), sdkConfigInfo.getScope());
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                            }
                        });
                    }
                }
            }
        }

        /**
         * 三方快捷登录，保存回调后检查安装，
         */
        @JavascriptInterface
        public void jsUnionQuickLogin(String object, String id) {
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            // Stores the callback like startThirdSDK, but without the id and thirdType checks. In
            // this class the stored callback is answered only by MyBroadcastReceiver.
            quickCallback = id;
            quickCallbackData = object;
            ThirdLoginUtils.jsUnionCheckIinstall(UserWebViewActivity.this);
        }

        /**
         * 三方配置，
         */
        @JavascriptInterface
        public void queryConfigInfo(String object, final String id) {
            // Runs without the verifySuccess check. A success whose data is not a
            // QueryConfigInfoResp sends no reply; otherwise Gson serialises the whole response
            // object into data. A failure replies FAIL with the given msg.
            PascAuthManager.getInstance(UrlConstants.apiVersion)
                    .getThirdConfig(new PascUserListener.ThirdConfigCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // 返回三方参数，直接回调给H5，客户端不做存储，
                            if (data instanceof QueryConfigInfoResp) {
                                // object is parsed only here, inside the callback, to read its id
                                // member for the reply.
                                JsonObject jsonObject
                                        = new Gson().fromJson(object, JsonObject.class);
                                WebResponse webResponse = new WebResponse();
                                webResponse.code = RespCode.SUCCESS.getCode();
                                webResponse.data = data;
                                webResponse.id = jsonObject.get("id").getAsString();
                                String js = id
                                        + "('" + new Gson().toJson(webResponse) + "')";
                                callbackJs(js);
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            JsonObject jsonObject
                                    = new Gson().fromJson(object, JsonObject.class);
                            WebResponse webResponse = new WebResponse();
                            webResponse.code = RespCode.FAIL.getCode();
                            webResponse.data = "{}";
                            webResponse.msg = msg;
                            webResponse.id = jsonObject.get("id").getAsString();
                            String js = id
                                    + "('" + new Gson().toJson(webResponse) + "')";
                            callbackJs(js);
                        }
                    });
        }

        /**
         * 网络状态，
         */
        @JavascriptInterface
        public void networkStatus(String object, String id) {
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            WebResponse webResponse = new WebResponse();
            webResponse.id = jsonObject.get("id").getAsString();
            JsonObject networkJson = new JsonObject();
            // status comes from getAPNType: 0 for no or another network, 1 for mobile, 2 for
            // Wi-Fi. msg is set to an empty string rather than null, so Gson includes it.
            networkJson.addProperty("status", getAPNType(UserWebViewActivity.this));

            webResponse.code = RespCode.SUCCESS.getCode();
            webResponse.data = networkJson;
            webResponse.msg = "";
            String js = id
                    + "('" + new Gson().toJson(webResponse) + "')";
            callbackJs(js);
        }

        /**
         * sdk 信息，
         */
        @JavascriptInterface
        public void getSdkInfo(String object, String id) {
            // Sends the same fields as the PAAuth_getSdkInfo prompt, but the OS type is keyed
            // x-api-osType and the result is wrapped in a WebResponse with the request id.
            // deviceName is URL-encoded twice, and empty when no name is available.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final JsonObject json = new JsonObject();
            json.addProperty("appId", UrlConstants.appId);
            json.addProperty("x-api-sdkVersion", "1.2.0");
            json.addProperty("packageName", context.getPackageName());
            json.addProperty("deviceType", Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            json.addProperty("deviceName", encodedDeviceName());
            json.addProperty("deviceId", Constants.deviceId);
            json.addProperty("x-api-osType", "2");
            WebResponse webResponse = new WebResponse();
            webResponse.code = RespCode.SUCCESS.getCode();
            webResponse.data = json;
            webResponse.id = jsonObject.get("id").getAsString();
            String js = id
                    + "('" + new Gson().toJson(webResponse) + "')";
            callbackJs(js);
        }

        @JavascriptInterface
        public void commonFaceAuth(String object, final String id) {
            // Requires sessionId, unlike faceAuth where it is optional. Success returns the
            // listener's msg string as operationCode in data, with msg 核验成功.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse webResponse = new WebResponse();
            webResponse.id = jsonObject.get("id").getAsString();
            String sessionId = jsonObject.get("sessionId").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion)
                    .toCommonFaceCert(UserWebViewActivity.this, sessionId, new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            webResponse.code = RespCode.CANCEL.getCode();
                            webResponse.data = "{}";
                            webResponse.msg = "认证取消";
                            String js = id
                                    + "('" + new Gson().toJson(webResponse) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationFailed(String code, String msg) {
                            webResponse.code = RespCode.FAIL.getCode();
                            webResponse.data = "{}";
                            webResponse.msg = msg;
                            String js = id
                                    + "('" + new Gson().toJson(webResponse) + "')";
                            callbackJs(js);
                        }

                        @Override
                        public void onCertificationSuccess(int code, String msg) {
                            webResponse.code = RespCode.SUCCESS.getCode();
                            JsonObject responseJson = new JsonObject();
                            responseJson.addProperty("operationCode", msg);

                            webResponse.data = responseJson;
                            webResponse.msg = "核验成功";
                            String js = id
                                    + "('" + new Gson().toJson(webResponse) + "')";
                            callbackJs(js);
                        }
                    });

        }

        @JavascriptInterface
        public void qrCodeLogin(String object, String id) {
            // No JS reply; the activity finishes after posting one event. A login value equal to
            // the SUCCESS code posts SDK_CALLBACK_SUCCESS with Constants.qrSerialNum added to the
            // params. Any other value posts SDK_CALLBACK_CANCEL with an empty qrSerialNum. The
            // result is {msg "", code, data params}.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            Gson gson = new Gson();
            JsonObject responseData = new JsonObject();
            responseData.addProperty("msg", "");

            JsonObject loginParams = gson.fromJson(object, JsonObject.class);
            int login = loginParams.get("login").getAsInt();
            BaseEvent event;
            int code;
            if (RespCode.SUCCESS.getCode() == login) {
                event = new BaseEvent("SDK_CALLBACK_SUCCESS");
                loginParams.addProperty("qrSerialNum", Constants.qrSerialNum);
                code = RespCode.SUCCESS.getCode();
            } else {
                event = new BaseEvent("SDK_CALLBACK_CANCEL");
                loginParams.addProperty("qrSerialNum", "");
                code = RespCode.CANCEL.getCode();
            }
            responseData.addProperty("code", code);
            responseData.add("data", loginParams);
            event.put("result", responseData.toString());
            EventBus.getDefault().post(event);
            finish();
        }

        @JavascriptInterface
        public void twiceFaceAuth(String object, String id) {
            // Requires sessionId and reports through EventBus, then finishes, like the QR flows.
            // Failure always sends 认证失败 and drops the listener's message. Success parses msg as
            // JSON into data.
            if (!UrlConstants.verifySuccess) {
                callBackCertFail(object, id);
                return;
            }
            final JsonObject jsonObject
                    = new Gson().fromJson(object, JsonObject.class);
            final WebResponse webResponse = new WebResponse();
            webResponse.id = jsonObject.get("id").getAsString();
            String sessionId = jsonObject.get("sessionId").getAsString();
            PascAuthManager.getInstance(UrlConstants.apiVersion)
                    .toCertificationTwiceOpenId(UserWebViewActivity.this, sessionId, new PascUserListener.CertificationListener() {
                        @Override
                        public void onCertificationCancled() {
                            JsonObject responseJson = new JsonObject();
                            responseJson.addProperty("code", RespCode.CANCEL.getCode());
                            responseJson.addProperty("msg", "认证取消");
                            responseJson.addProperty("data", "{}");
                            BaseEvent event = new BaseEvent("SDK_CALLBACK_CANCEL");
                            event.put("result", responseJson.toString());
                            EventBus.getDefault().post(event);
                            finish();
                        }

                        @Override
                        public void onCertificationFailed(String code, String msg) {
                            JsonObject responseJson = new JsonObject();
                            responseJson.addProperty("code", RespCode.FAIL.getCode());
                            responseJson.addProperty("msg", "认证失败");
                            responseJson.addProperty("data", "{}");
                            BaseEvent event = new BaseEvent("SDK_CALLBACK_FAIL");
                            event.put("result", responseJson.toString());
                            EventBus.getDefault().post(event);
                            finish();
                        }

                        @Override
                        public void onCertificationSuccess(int code, String msg) {
                            JsonObject data = JsonUtils.fromJson(msg, JsonObject.class);
                            JsonObject responseJson = new JsonObject();
                            responseJson.addProperty("code", RespCode.SUCCESS.getCode());
                            responseJson.addProperty("msg", "认证成功");
                            responseJson.add("data", data);
                            BaseEvent event = new BaseEvent("SDK_CALLBACK_SUCCESS");
                            event.put("result", responseJson.toString());
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });

        }

        /**
         * 关闭加载框，
         */
        @JavascriptInterface
        public void closeLoading(final String object, String id) {
            // Hides the loading view shown on getFaceDataAndToken's success path. Both arguments
            // are ignored and verifySuccess is not checked.
            UserWebViewActivity.this.hideLoading();
        }

    }

}
