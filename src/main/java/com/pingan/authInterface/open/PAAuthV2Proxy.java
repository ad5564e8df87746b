/*
 * Singleton facade that starts identity and account flows, either native face-comparison
 * activities or web pages in UserWebViewActivity, and reports their results to the caller. Each
 * entry point stores the caller's IPaCallback in one shared field and checks the static
 * UrlConstants.verifySuccess flag. If the flag is false, it re-runs the auth manager's
 * initialisation and reports failure at once. Otherwise it registers this object on EventBus and
 * starts the screen; results arrive later as BaseEvent posts on the main thread in onCallback,
 * which converts them to code/msg/data JSON for whichever callback was stored last. init must run
 * first: initHost copies manifest meta-data into UrlConstants, initUrl resets verification state
 * and initialises the auth manager, and a "FACE_GET_URL" event makes getUrls fill the page URLs
 * used by openQRCode and twiceFaceAuth.
 */
package com.pingan.authInterface.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.pingan.authInterface.listener.IPaCallback;
import com.pingan.business.auth.PascAuthManager;
import com.pingan.business.auth.PascUserConfig;
import com.pingan.business.auth.module.PlatformBiz;
import com.pingan.business.auth.module.init.GetUrlParam;
import com.pingan.business.auth.module.init.UrlResponse;
import com.pingan.business.auth.module.util.Constants;
import com.pingan.business.auth.module.util.HeaderUtil;
import com.pingan.business.auth.module.util.IdCardUtils;
import com.pingan.business.auth.module.webview.UserWebViewActivity;
import com.pingan.business.face.platform.activity.FaceComparePadActivity;
import com.pingan.business.face.platform.activity.FaceCompareV2Activity;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.pingan.lib.platform.user.RespCode;
import com.pingan.lib.platform.user.UrlConstants;
import com.garneren.lib.base.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

/**
 * Holds no per-request state except the callback field, so concurrent flows share one result
 * channel.
 */
public class PAAuthV2Proxy implements IPAAuth {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile IPAAuth INSTANCE;
    /**
     * Single slot shared by every entry point: each call overwrites it, and onCallback delivers
     * every event to the value stored last. If it is null, result events are dropped silently.
     */
    IPaCallback callback;
    /**
     * Adds the shared query parameters, choosing '&' when the URL already has a '?' and '?'
     * otherwise. For example, "#/account" gets "?operationCode=…", while
     * "#/legal/account?activeTab=verification" gets "&operationCode=…". operationCode is
     * concatenated without URL-encoding, so null becomes the text "null". url must be non-null,
     * because contains is called on it.
     */
    private String configUrl(String url, String operationCode) {
        return url + (url.contains("?") ? "&" : "?") + "operationCode=" + operationCode + "&from=pasdk&theme=blue&appId=" + UrlConstants.appId;
    }
    /**
     * Failure shape used throughout: code FAIL, the given msg, and data as the JSON string "{}"
     * rather than an empty object, which differs from success responses where data is a JSON
     * object.
     */
    private JsonObject getFailResopnse(String msg) {
        JsonObject resopnse = new JsonObject();
        resopnse.addProperty("code", RespCode.FAIL.getCode());
        resopnse.addProperty("msg", msg);
        resopnse.addProperty("data", "{}");
        return resopnse;
    }

    /**
     * Lazy double-checked creation: the unsynchronised first check avoids locking once INSTANCE is
     * set, and the second check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static IPAAuth getInstance() {
        if (INSTANCE == null) {
            synchronized (PAAuth.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PAAuthV2Proxy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Registering a subscriber twice makes EventBus throw, so this guard lets every entry point
     * call it freely. It also re-registers the instance after onDestroy has unregistered it.
     */
    private void initEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 业务码单独人脸识别
     * @param activity 当前调用页的Activity
     * @param businessCode    业务码
     * @param callback  查看授权信息回调
     */
    @Override
    public void businessCodeAuth(Context activity, String businessCode, IPaCallback callback) {
        // Stored before the verification check so that both the immediate failure report and any
        // later event from the started activity go to this caller.
        this.callback = callback;
        // When verification has not succeeded (initUrl resets it to false), no screen is started;
        // the auth manager is initialised again with this context and the caller receives a
        // failure response synchronously.
        if (UrlConstants.verifySuccess) {
            // Registration has to happen before the activity starts, so that result events it
            // posts reach onCallback.
            initEventBus();
            // A null or empty business code is rejected before any screen starts, and the method
            // returns without launching.
            if (TextUtils.isEmpty(businessCode)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("业务码不能为空"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            // The "type" extra is how FaceCompareV2Activity tells flows apart; this method and
            // businessCodeAuthV2 differ only in this value.
            bundle.putString("type", "businessCodeAuth");
            bundle.putString("businessCode", businessCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // Re-initialising here gives the auth manager a chance to verify again, so a later
            // call may pass the verifySuccess check.
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }
    /**
     * 业务码单独人脸识别
     * @param activity 当前调用页的Activity
     * @param businessCode    业务码
     * @param callback  查看授权信息回调
     */
    @Override
    public void businessCodeAuthV2(Context activity, String businessCode, IPaCallback callback) {
        // Same flow as businessCodeAuth, except that the "type" extra is "businessCodeAuthV2".
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(businessCode)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("业务码不能为空"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            // This value selects the V2 business-code flow in the face activity.
            bundle.putString("type", "businessCodeAuthV2");
            bundle.putString("businessCode", businessCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }
    /**
     * 业务码单独人脸识别(Pad页面)
     * @param activity 当前调用页的Activity
     * @param businessCode    业务码
     * @param callback  查看授权信息回调
     */
    @Override
    public void businessCodePadAuth(Context activity, String businessCode, IPaCallback callback) {
        // Same checks as businessCodeAuth, but launches the pad layout activity,
        // FaceComparePadActivity.
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(businessCode)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("业务码不能为空"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            // The pad activity receives the same "type" and "businessCode" keys as the phone
            // activity.
            bundle.putString("type", "businessCodeAuth");
            bundle.putString("businessCode", businessCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }
    /**
     * 业务码单独人脸识别(Pad页面)
     * @param activity 当前调用页的Activity
     * @param businessCode    业务码
     * @param callback  查看授权信息回调
     */
    @Override
    public void businessCodePadAuthV2(Context activity, String businessCode, IPaCallback callback) {
        // Pad-layout counterpart of businessCodeAuthV2; only the target activity differs.
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(businessCode)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("业务码不能为空"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            // V2 flow marker passed to the pad activity.
            bundle.putString("type", "businessCodeAuthV2");
            bundle.putString("businessCode", businessCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 企业登录
     *
     * @param activity 当前调用页的Activity
     * @param callback 企业登录回调
     */
    @Override
    public void eneterpriseLogin(Context activity, IPaCallback callback) {
        // Enterprise login page; on completion the web page's result reaches the stored callback
        // through onCallback.
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // Built by hand instead of through configUrl, so no operationCode is sent; the query
            // sits after the '#' route and is read by the web page.
            intent.putExtra("url", UrlConstants.WEBHOST + "#/legal/login?theme=blue&from=pasdk&appId=" + UrlConstants.appId);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 企业中心
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 企业中心回调
     */
    @Override
    public void enterpriseAccount(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // "#/legal/account" has no '?', so configUrl appends its parameters with '?'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 对企业认证
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 企业认证回调
     */
    @Override
    public void enterpriseAuth(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // This route already contains "?activeTab=verification", so configUrl joins its
            // parameters with '&'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account?activeTab=verification", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 企业法人实名认证
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 企业法人实名认证回调
     */
    @Override
    public void enterpriseFaceAuth(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // The "fromType=h5" query is already present, so the shared parameters are joined with
            // '&'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account/auth/legal?fromType=h5", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    @Override
    public String getSdkVersion() {
        // Fixed string constant; it is not read from the build or the manifest.
        return "1.2.0";
    }
    /**
     * Fetches the page URLs for appId and, on the main thread, copies five of them into static
     * UrlConstants fields. openQRCode reads four of them, by QR type, and twiceFaceAuth reads
     * secondAuthUrl. This method runs when onCallback receives "FACE_GET_URL".
     */
    public void getUrls(String appId) {
        PlatformBiz.getUrls(new GetUrlParam(appId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UrlResponse>() {
            @Override
            public void accept(UrlResponse response) {
                UrlConstants.authorizedLoginUrl = response.authorizedLoginUrl;
                UrlConstants.faceAuthUrl = response.faceAuthUrl;
                UrlConstants.secondAuthUrl = response.secondAuthUrl;
                UrlConstants.legalAuthorizedLoginUrl = response.legalAuthorizedLoginUrl;
                UrlConstants.legalAuthUrl = response.legalAuthUrl;
            }
        }, new BaseRespThrowableObserver() {
            // Errors are ignored, so on failure the UrlConstants fields keep whatever values they
            // had before.
            @Override
            public void onV2Error(String errorCode, String errorMsg) {            }
        });
    }
    /**
     * 当初始化应用程序时调用初始化
     *
     * @param app   应用程序
     * @param appId appId
     */
    @Override
    public void init(Application app, String appId) {
        // initHost must run before initUrl, because initUrl passes UrlConstants.HOST into the auth
        // manager configuration.
        initHost(app);
        initUrl(app, appId);
        try {
            // Reads the optional PA_THEME meta-data entry and prefixes '#' to form a colour
            // string, e.g. "ff0000" becomes "#ff0000". Only NameNotFoundException is caught here.
            String tap = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("PA_THEME");
            if (!TextUtils.isEmpty(tap)) {
                PAAuthAppProxy.THEME_COLOR = "#" + tap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initHost(Application app) {
        try {
            // Application meta-data from the manifest; every setting below is optional and is
            // applied only when non-empty.
            Bundle bundle = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            //生产环境
            String tap = bundle.getString("PA_AUTH_API");
            if (!TextUtils.isEmpty(tap)) {
                // The configured value is joined to "uap/app/" with no separator added, so a value
                // "X/" gives the host "X/uap/app/"; the value therefore needs its trailing slash.
                UrlConstants.ROOTURL = tap;
                UrlConstants.HOST = UrlConstants.PRODUCT_HOST = tap + "uap/app/";
                // A production API also switches the web host to the production web host, unless
                // PA_AUTH_WEB below overrides it.
                UrlConstants.WEBHOST = UrlConstants.WEBHOST_PRD;
            }
            String web = bundle.getString("PA_AUTH_WEB");
            if (!TextUtils.isEmpty(web)) {
                // Runs after the API block, so an explicit PA_AUTH_WEB wins over the WEBHOST_PRD
                // assignment above.
                UrlConstants.WEBHOST_PRD = web;
                UrlConstants.WEBHOST = web;
            }
            //测试环境，未配置时沿用生产环境的接口地址
            String testApi = bundle.getString("PA_AUTH_API_TEST", tap);
            if (!TextUtils.isEmpty(testApi)){
                UrlConstants.ROOTURL_TEST = testApi;
                UrlConstants.TEST_HOST = testApi + "uap/app/";
                // HOST takes the test host only when no production API was configured, so
                // production keeps priority.
                if (TextUtils.isEmpty(UrlConstants.HOST)) {
                    UrlConstants.HOST = UrlConstants.TEST_HOST;
                }
            }
            // Test web host falls back to PA_AUTH_WEB when PA_AUTH_TEST_WEB is not given.
            String testWeb = bundle.getString("PA_AUTH_WEB_TEST", web);
            if (!TextUtils.isEmpty(testWeb)) {
                UrlConstants.WEBHOST_TEST = testWeb;
            }
            //鉴权类型
            String authType = bundle.getString("PA_AUTH_TYPE");
            if (!TextUtils.isEmpty(authType)) {
                // Stored in a static field on PAAuthAppProxy for code outside this class to read.
                PAAuthAppProxy.PA_AUTH_TYPE = authType;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears salt, the verification flag, city and platform name, so that every entry point
     * reports failure until verification succeeds again. It then initialises the "V2" auth manager
     * with appId and the HOST chosen by initHost, records the device id, and registers for events
     * so that a "FACE_GET_URL" post can trigger getUrls.
     */
    public void initUrl(Application app, String appId) {
        UrlConstants.salt = "";
        UrlConstants.verifySuccess = false;
        PAAuthAppProxy.CITY = "";
        PAAuthAppProxy.PLATFORM_NAME = "";
        PascUserConfig pascUserConfig = new PascUserConfig();
        pascUserConfig.setApiVer("V2");
        // setNeedInitBase(true) is part of the configuration passed to the auth manager's init.
        pascUserConfig.setAppNo(appId).setHost(UrlConstants.HOST).setNeedInitBase(true);
        PascAuthManager.getInstance("V2").init(app, pascUserConfig);
        Constants.deviceId = HeaderUtil.getDeviceId(app);
        initEventBus();
    }
    /**
     * 判断是否为统一认证二维码
     * @param activity 当前调用页的Activity
     * @param qrCode 二维码内容
     * @return 校验结果，成功时data中带有二维码类型
     */
    @Override
    public JsonObject isUniAuthQRCode(Context activity, String qrCode) {
        // Synchronous check: it neither stores a callback nor starts a screen, and returns the
        // result JSON directly.
        JsonObject resopnse = new JsonObject();
        initEventBus();
        if (UrlConstants.verifySuccess) {
            // Only strings that begin with the literal prefix "paunifyauth||" go further; anything
            // else is reported as an illegal QR code.
            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("paunifyauth||")) {
                try {
                // String.split takes a regex, so each '|' is escaped; unescaped, "|" would be
                // alternation. If qrCode is just the prefix, split drops the trailing empty
                // element and index 1 throws, which the RuntimeException handler below turns into
                // the illegal-QR response.
                String data = qrCode.split("paunifyauth\\|\\|")[1];
                if (TextUtils.isEmpty(data)) {
                    return getFailResopnse("非法二维码");
                }
                // Strips the first "||"-delimited segment and its delimiter to leave the Base64
                // payload: "X||P" becomes "P". replace removes every occurrence of "X||", not only
                // the first.
                String encodeStr = data.replace(data.split("\\|\\|")[0] + "||", "");
                // Decodes with the platform default charset. Invalid Base64 throws
                // IllegalArgumentException, which is caught below.
                String jsonStr = new String(Base64.decode(encodeStr.getBytes(), Base64.DEFAULT));
                // Malformed JSON, a missing "type" field or a non-numeric type all raise
                // RuntimeExceptions that the catch below handles.
                JsonObject json = new Gson().fromJson(jsonStr, JsonObject.class);
                JsonObject resopnseData = new JsonObject();
                // Only the numeric type goes back to the caller; the rest of the decoded payload
                // is discarded.
                resopnseData.addProperty("type", json.get("type").getAsInt());
                resopnse.addProperty("code", RespCode.SUCCESS.getCode());
                resopnse.addProperty("msg", "扫码成功");
                resopnse.add("data", resopnseData);
                return resopnse;
                } catch (RuntimeException e) {
                    return getFailResopnse("非法二维码");
                }
            } else {
                return getFailResopnse("非法二维码");
            }
        } else {
            return getFailResopnse("鉴权失败");
        }
    }

    /**
     * Receives results from the started screens on the main thread and maps each known tag to one
     * callback invocation. Tags it does not know are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallback(BaseEvent event) {
        // The "result" parameter is read as a JSON string; if it is absent, Gson returns null, and
        // the four SDK_CALLBACK tags pass that null on unchanged.
        String result = (String) event.getParams().get("result");
        JsonObject json = new Gson().fromJson(result, JsonObject.class);
        // For the four SDK_CALLBACK_* tags the web page supplies the full code/msg/data JSON,
        // which is forwarded as-is.
        if (("SDK_CALLBACK_SUCCESS").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            callback.onComplete(json);
        }else if(("SDK_CALLBACK_FAIL").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            callback.onComplete(json);
        } else if(("SDK_CALLBACK_CANCEL").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            callback.onComplete(json);
        } else if(("SDK_CALLBACK_CLOSE").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            callback.onComplete(json);
        } else if(("FACE_ONLY_SUCCESS").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            // Face-only success wraps the parsed result as the data object with a SUCCESS code.
            JsonObject resopnse = new JsonObject();
            resopnse.addProperty("code", RespCode.SUCCESS.getCode());
            resopnse.addProperty("msg", "认证成功");
            resopnse.add("data", json);
            callback.onComplete(resopnse);
        } else if(("FACE_ONLY_FAIL").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            // Failure and cancel responses ignore the event's result and send the string "{}" as
            // data.
            JsonObject resopnse = new JsonObject();
            resopnse.addProperty("code", RespCode.FAIL.getCode());
            resopnse.addProperty("msg", "认证失败");
            resopnse.addProperty("data", "{}");
            callback.onComplete(resopnse);
        } else if(("FACE_ONLY_CANCEL").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            JsonObject resopnse = new JsonObject();
            // CANCEL has its own response code, so callers can tell a user cancel apart from a
            // failure.
            resopnse.addProperty("code", RespCode.CANCEL.getCode());
            resopnse.addProperty("msg", "操作取消");
            resopnse.addProperty("data", "{}");
            callback.onComplete(resopnse);
        } else if(("FACE_BUSNESSCODE_SUCCESS").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            // Business-code success also wraps the parsed result as data, with a different message
            // from face-only success.
            JsonObject resopnse = new JsonObject();
            resopnse.addProperty("code", RespCode.SUCCESS.getCode());
            resopnse.addProperty("msg", "操作结束");
            resopnse.add("data", json);
            callback.onComplete(resopnse);
        } else if(("FACE_BUSNESSCODE_FACE_ONLY_FAIL").equals(event.getTag())) {
            if(null == callback) {
                return;
            }
            JsonObject resopnse = new JsonObject();
            resopnse.addProperty("code", RespCode.FAIL.getCode());
            resopnse.addProperty("msg", "操作异常");
            resopnse.addProperty("data", "{}");
            callback.onComplete(resopnse);
        } else if(("FACE_GET_URL").equals(event.getTag())) {
            // The only tag that does not touch the callback; it refreshes the page URLs using
            // UrlConstants.appId.
            getUrls(UrlConstants.appId);
        }
    }



    /**
     * 当退出应用程序时调用onDestroy
     */
    @Override
    public void onDestroy() {
        // Stops event delivery. A later entry point registers again through initEventBus.
        EventBus.getDefault().unregister(this);
        PascAuthManager.getInstance("V2").onDestroy();
   }

    /**
     * 打开统一授权二维码
     * @param activity 当前调用页的Activity
     * @param qrCode  二维码对应的code码
     * @param openId 登录成功后返回的openId
     * @param callback 二维码处理回调
     */
    @Override
    public void openQRCode(Context activity, String qrCode, String openId, IPaCallback callback) {
        // Stores the callback; later failure paths in this method call the parameter directly,
        // which is the same object.
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            // Prefix check and payload extraction match isUniAuthQRCode.
            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("paunifyauth||")) {
                try {
                String data = qrCode.split("paunifyauth\\|\\|")[1];
                if (TextUtils.isEmpty(data)) {
                    if (null != callback) {
                        callback.onComplete(getFailResopnse("非法二维码"));
                    }
                    return;
                }
                String encodeStr = data.replace(data.split("\\|\\|")[0] + "||", "");
                String jsonStr = new String(Base64.decode(encodeStr.getBytes(), Base64.DEFAULT));
                JsonObject json = new Gson().fromJson(jsonStr, JsonObject.class);
                // openId is added to the parsed object, but only the type-1 URL sends this
                // enriched JSON; types 2, 3 and 5 send the decoded jsonStr, which has no openId.
                json.addProperty("openId", openId);
                // Saved to a static field before the type is checked; a missing "payload" or
                // "qrSerialNum" throws and ends up as an illegal-QR failure.
                Constants.qrSerialNum = json.getAsJsonObject("payload").get("qrSerialNum").getAsString();
                Intent intent = new Intent(activity, UserWebViewActivity.class);
                try {
                    String url;
                    // Type chooses the page: 1 authorized login, which needs openId; 2 face auth;
                    // 3 legal-person authorized login; 5 legal-person auth. Any other value, 4
                    // included, fails.
                    if (json.get("type").getAsInt() == 1) {
                        if(TextUtils.isEmpty(openId)) {
                            // Without openId the user sees a toast and the method returns without
                            // invoking the callback, so the caller gets no completion for this
                            // call.
                            ToastUtils.toastMsg("请先登陆后再操作");
                            return;
                        }
                        // Final shape: base URL + "/?data=" + the URL-encoded JSON +
                        // "&from=pasdk"; the base comes from getUrls.
                        url = UrlConstants.authorizedLoginUrl + "/?data=" + URLEncoder.encode(json.toString(), "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (json.get("type").getAsInt() == 2) {
                        url = UrlConstants.faceAuthUrl + "/?data=" + URLEncoder.encode(jsonStr, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (json.get("type").getAsInt() == 3) {
                        url = UrlConstants.legalAuthorizedLoginUrl + "/?data=" + URLEncoder.encode(jsonStr, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (json.get("type").getAsInt() == 5) {
                        url = UrlConstants.legalAuthUrl + "/?data=" + URLEncoder.encode(jsonStr, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else {
                        if (null != callback) {
                            callback.onComplete(getFailResopnse("非法二维码"));
                        }
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Reached for types 1, 2, 3 and 5, after the intent's url extra has been set.
                activity.startActivity(intent);
                } catch (RuntimeException e) {
                    if (null != callback) {
                        callback.onComplete(getFailResopnse("非法二维码"));
                    }
                }
            } else {
                if (null != callback) {
                    callback.onComplete(getFailResopnse("非法二维码"));
                }
            }
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 刷脸认证(Pad页面)
     *
     * @param activity 当前调用页的Activity
     * @param cardname 真实姓名
     * @param idCard   身份证
     * @param callback 刷脸认证回调
     */
    @Override
    public void padAuth(Context activity, String cardname, String idCard, IPaCallback callback) {
        // The ID number must pass IdCardUtils.validate_effective before launch; the name is passed
        // unchecked.
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (!IdCardUtils.validate_effective(idCard)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("身份证号码格式错误"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            // Upper-case "NAME"/"CARDNO" keys and no "type" extra; phoneAuth uses "name" in lower
            // case plus type "faceOnly", so key spelling differs between the two activities.
            bundle.putString("NAME", cardname);
            bundle.putString("CARDNO", idCard);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                // Builds the same fields as getFailResopnse, by hand.
                JsonObject resopnse = new JsonObject();
                resopnse.addProperty("code", RespCode.FAIL.getCode());
                resopnse.addProperty("msg", "鉴权失败");
                resopnse.addProperty("data", "{}");
                this.callback.onComplete(resopnse);
            }
        }
    }

    /**
     * 个人账户
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 个人账户回调
     */
    @Override
    public void personalAccount(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // "#/account" has no query, so configUrl appends with '?'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/account", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人认证绑定银行卡
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 个人绑定银行卡回调
     */
    @Override
    public void personalBankAuth(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // Bank card binding page; parameters are appended with '?'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/bankCard", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人人脸实名认证
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 个人人脸实名认证回调
     */
    @Override
    public void personalFaceAuth(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // Face real-name page; the same wrapping applies.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/face", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人地址认证
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 个人绑定地址回调
     */
    @Override
    public void personalIdAddress(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // The "pageFrom" extra is sent to UserWebViewActivity alongside the URL.
            intent.putExtra("pageFrom","setIdAddress");
            // Id-address page; the route has no query, so configUrl uses '?'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/account/id-address", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人登录
     *
     * @param activity 当前调用页的Activity
     * @param callback 个人登录回调
     */
    @Override
    public void personalLogin(Context activity, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // As with enterprise login, the URL is built directly, with no operationCode.
            intent.putExtra("url", UrlConstants.WEBHOST + "#/login?theme=blue&from=pasdk&appId=" + UrlConstants.appId);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人认证公安查询基础信息
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 个人账户基础信息回调
     */
    @Override
    public void personalPoliceBase(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // Police basic-information page, wrapped by configUrl.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/basic", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人设置密码
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 设置密码回调
     */
    @Override
    public void personalSetPass(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // The pageFrom value "setPass" is passed along with the URL.
            intent.putExtra("pageFrom","setPass");
            // The route already has "?type=reset", so configUrl joins with '&'.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/password/change?type=reset", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 个人设置手机号
     *
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 设置手机号回调
     */
    @Override
    public void personalSetPhone(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // The pageFrom value "setPhone" is passed along with the URL.
            intent.putExtra("pageFrom", "setPhone");
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/mobile/verify", operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 刷脸认证
     * @param activity 当前调用页的Activity
     * @param cardname    真实姓名
     * @param idCard      身份证
     * @param callback    刷脸认证回调
     */
    @Override
    public void phoneAuth(Context activity, String cardname, String idCard, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            // Same ID validation as padAuth; an invalid number is reported and nothing starts.
            if (!IdCardUtils.validate_effective(idCard)) {
                if (null != this.callback) {
                    this.callback.onComplete(getFailResopnse("身份证号码格式错误"));
                }
                return;
            }
            Intent intent = new Intent(activity, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", cardname);
            // "faceOnly" selects the flow whose results arrive as FACE_ONLY_* events in
            // onCallback.
            bundle.putString("type", "faceOnly");
            bundle.putString("CARDNO", idCard);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if(null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 注册
     *
     * @param activity 当前调用页的Activity
     * @param callback 注册回调
     */
    @Override
    public void regist(Context activity, IPaCallback callback) {

    }

    /**
     * 二次核身（刷脸认证）
     * @param activity 当前调用页的Activity
     * @param operationCode 操作码
     * @param callback 二次核身认证回调
     */
    @Override
    public void twiceFaceAuth(Context activity, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(activity, UserWebViewActivity.class);
            // Uses secondAuthUrl, which getUrls fills in, rather than WEBHOST; configUrl needs it
            // to be non-null.
            intent.putExtra("url", configUrl(UrlConstants.secondAuthUrl, operationCode));
            activity.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V2").initAuthManager(activity);
            if (null != this.callback) {
                this.callback.onComplete(getFailResopnse("鉴权失败"));
            }
        }
    }

    /**
     * 提供给三方用户接口
     *
     * @param app   应用程序
     * @param appId appId
     * @param types 第三方认证类型
     */
    @Override
    public void init(Application app, String appId, Integer... types) {
        // Runs the full two-argument init first, then passes the varargs types, possibly an empty
        // array, to the auth manager.
        init(app, appId);
        PascAuthManager.getInstance("V2").initThirdAuthenticate(types);
    }

    /**
     * Private so that instances can only come from getInstance.
     */
    private PAAuthV2Proxy() {}

}
