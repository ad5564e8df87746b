/*
 * Gives host apps one singleton entry point for identity-verification flows. init copies manifest
 * meta-data into the shared static fields of UrlConstants and PAAuthAppProxy, then starts the V1
 * PascAuthManager against the chosen API host. Each flow method stores the caller's IPaCallback
 * and checks UrlConstants.verifySuccess. If verification has succeeded, it opens a web page in
 * UserWebViewActivity or a face-compare activity; otherwise it returns a failure JSON at once and
 * asks the manager to initialize again. Results arrive later as EventBus events, which onCallback
 * turns into a code/msg/data JsonObject for the most recently stored callback, so init must run
 * before any flow.
 */
package com.pingan.authInterface.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import com.pingan.business.face.platform.activity.FaceCompareActivity;
import com.pingan.business.face.platform.activity.FaceComparePadActivity;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.pingan.lib.platform.user.RespCode;
import com.pingan.lib.platform.user.UrlConstants;
import com.garneren.lib.base.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

/**
 * One instance serves the whole app; apart from the callback field, all state the flows depend on
 * lives in static fields of UrlConstants, Constants and PAAuthAppProxy.
 */
public class PAAuthProxy implements IPAAuth {

    /**
     * Holds only the latest caller's callback: every flow method overwrites it first, so if two
     * flows overlap, events from the first are delivered to the second caller. onCallback reads it
     * for every result event.
     */
    IPaCallback callback;

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile IPAAuth INSTANCE = null;

    /**
     * Private, so the only instance is the one created in getInstance.
     */
    private PAAuthProxy() {

    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one. The lock object
     * is PAAuth.class.
     */
    public static IPAAuth getInstance() {
        if (INSTANCE == null) {
            synchronized (PAAuth.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PAAuthProxy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The isRegistered guard keeps this at one registration, because registering the same
     * subscriber twice makes EventBus throw. init and every flow call it, so a flow started after
     * onDestroy subscribes again.
     */
    private void initEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }


    /**
     * Opens the page at UrlConstants.secondAuthUrl; within this class that field is assigned only
     * in getUrls, so the page depends on a URL fetch having completed.
     */
    @Override
    public void twiceFaceAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        // Every flow repeats this gate. Nothing in this class sets verifySuccess to true, and
        // initUrl resets it to false. While it is false nothing is launched, initAuthManager is
        // called again, and a non-null callback receives the getFailResopnse object immediately.
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.secondAuthUrl, operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    @Override
    public void regist(Context context, IPaCallback callback) {

    }

    /**
     * The login URL is built by hand rather than through configUrl, so it carries no
     * operationCode, only the fixed theme, from and appId parameters.
     */
    @Override
    public void personalLogin(Context context, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            // WEBHOST is whatever initHost left there; the hash fragment selects the page inside
            // the web app.
            intent.putExtra("url", UrlConstants.WEBHOST + "#/login?theme=blue&from=pasdk&appId=" + UrlConstants.appId);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    /**
     * Order matters: initHost fills UrlConstants.HOST before initUrl passes it to PascUserConfig.
     * PA_THEME, if present, becomes the theme colour with a "#" prefix, so a value of ff0000 gives
     * "#ff0000"; an empty or missing value leaves THEME_COLOR unchanged.
     */
    @Override
    public void init(Application application, String appNo) {
        initHost(application);

        initUrl(application, appNo);

        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            String color = info.metaData.getString("PA_THEME");
            if (!TextUtils.isEmpty(color)) {
                PAAuthAppProxy.THEME_COLOR = "#" + color;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the two-argument init; the theme arguments are not read, so the colour still
     * comes only from the PA_THEME meta-data.
     */
    @Override
    public void init(Application application, String appNo, Integer... theme) {
        init(application, appNo);
    }

    /**
     * Reads manifest meta-data into UrlConstants. A PA_AUTH_API value X sets ROOTURL to X and both
     * PRODUCT_HOST and HOST to X + "uap/app/"; for example, "api/" gives "api/uap/app/". Keys that
     * are missing or empty leave the matching fields as they were.
     */
    @Override
    public void initHost(Application application) {
        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            String weburl = info.metaData.getString("PA_AUTH_API");
            if (!TextUtils.isEmpty(weburl)) {
                UrlConstants.ROOTURL = weburl;
                UrlConstants.PRODUCT_HOST = UrlConstants.ROOTURL + "uap/app/";
                UrlConstants.HOST = UrlConstants.PRODUCT_HOST;
                // WEBHOST is copied from WEBHOST_PRD before PA_AUTH_WEB is read, so a non-empty
                // PA_AUTH_WEB then replaces both.
                UrlConstants.WEBHOST = UrlConstants.WEBHOST_PRD;
            }

            String web = info.metaData.getString("PA_AUTH_WEB");
            if (!TextUtils.isEmpty(web)) {
                UrlConstants.WEBHOST_PRD = web;
                UrlConstants.WEBHOST = UrlConstants.WEBHOST_PRD;
            }
            // test environment values fall back to the production API address
            String weburlTest = info.metaData.getString("PA_AUTH_API_TEST", weburl);
            // A non-empty PA_AUTH_API always sets HOST above, so HOST can fall back to TEST_HOST
            // only when that key was missing and HOST was still empty.
            if (!TextUtils.isEmpty(weburlTest)) {
                UrlConstants.ROOTURL_TEST = weburlTest;
                UrlConstants.TEST_HOST = UrlConstants.ROOTURL_TEST + "uap/app/";
                if (TextUtils.isEmpty(UrlConstants.HOST)) {
                    UrlConstants.HOST = UrlConstants.TEST_HOST;
                }
            }

            // If PA_AUTH_WEB_TEST is absent, the PA_AUTH_WEB value is used instead.
            String webTest = info.metaData.getString("PA_AUTH_WEB_TEST", web);
            // Unlike the API block, this stores only WEBHOST_TEST and leaves WEBHOST untouched.
            if (!TextUtils.isEmpty(webTest)) {
                UrlConstants.WEBHOST_TEST = webTest;
            }

            // Copied only when non-empty, so an earlier PA_AUTH_TYPE value survives a missing key.
            String auth_type = info.metaData.getString("PA_AUTH_TYPE");
            if (!TextUtils.isEmpty(auth_type)) {
                PAAuthAppProxy.PA_AUTH_TYPE = auth_type;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears salt, CITY and PLATFORM_NAME and sets verifySuccess to false on each call, so calling
     * init again drops an earlier verification and every flow fails until verifySuccess is set
     * true outside this class. It then builds a V1 config from appNo and the current HOST, starts
     * the manager, records the device id in Constants.deviceId, and subscribes to events.
     */
    public void initUrl(Application application, String appNo) {
        UrlConstants.salt = "";
        UrlConstants.verifySuccess = false;
        PAAuthAppProxy.CITY = "";
        PAAuthAppProxy.PLATFORM_NAME = "";
        PascUserConfig config = new PascUserConfig();
        config.setApiVer("V1");
        config.setAppNo(appNo).setHost(UrlConstants.HOST).setNeedInitBase(true);
        PascAuthManager.getInstance("V1").init(application, config);
        Constants.deviceId = HeaderUtil.getDeviceId(application);
        initEventBus();
    }


    /**
     * Stops event delivery to this object and tears down the V1 manager. A later flow call
     * registers with EventBus again through initEventBus.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        PascAuthManager.getInstance("V1").onDestroy();
    }


    /**
     * The base URL already contains "?fromType=h5", so configUrl joins the extra parameters with
     * "&".
     */
    @Override
    public void enterpriseFaceAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            // Same launch pattern as the other web flows; only the hash path and query differ.
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account/auth/legal?fromType=h5", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    @Override
    public void eneterpriseLogin(Context context, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", UrlConstants.WEBHOST + "#/legal/login?theme=blue&from=pasdk&appId=" + UrlConstants.appId);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    @Override
    public String getSdkVersion() {
        return "1.2.0";
    }


    /**
     * Launches a page chosen by the "type" field of the QR payload and stores payload.qrSerialNum
     * in Constants.qrSerialNum. Type 1 uses authorizedLoginUrl, 2 faceAuthUrl, 3
     * legalAuthorizedLoginUrl and 5 legalAuthUrl. Any other type, a missing prefix, or a malformed
     * payload ends with the invalid-code failure. All four URLs come from UrlConstants fields
     * filled by getUrls.
     */
    @Override
    public void openQRCode(Context context, String qrCode, String openId, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();

            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("paunifyauth||")) {
                // For example, "paunifyauth||A||B" splits into ["", "A||B"], so date_1 is "A||B".
                // Any later occurrence of the prefix would cut date_1 short at that point.
                String[] segments = qrCode.split("paunifyauth\\|\\|");
                String date_1 = segments.length > 1 ? segments[1] : null;
                if (TextUtils.isEmpty(date_1)) {
                    if (callback != null)
                        callback.onComplete(getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801"));
                    return;
                }
                String data;
                JsonObject info;
                int type;
                // A RuntimeException from invalid Base64, unparseable JSON, a missing payload,
                // qrSerialNum or type field, or a non-numeric type leads to the same invalid-code
                // failure. Constants.qrSerialNum is assigned before type is read.
                try {
                    // the first "||"-separated segment is dropped; the rest is Base64-encoded JSON
                    String middle = date_1.split("\\|\\|")[0];
                    // Removing the first segment plus "||" turns "A||B" into "B". If date_1 has no
                    // "||", middle is the whole string, the replace changes nothing, and all of
                    // date_1 is decoded.
                    String date_2 = date_1.replace(middle + "||", "");
                    data = new String(Base64.decode(date_2.getBytes(), Base64.DEFAULT));
                    info = new Gson().fromJson(data, JsonObject.class);
                    // openId is added to the parsed object, but only type 1 sends that object;
                    // types 2, 3 and 5 send the original decoded text, which has no openId.
                    info.addProperty("openId", openId);
                    Constants.qrSerialNum = info.getAsJsonObject("payload").get("qrSerialNum").getAsString();
                    type = info.get("type").getAsInt();
                } catch (RuntimeException e) {
                    if (callback != null)
                        callback.onComplete(getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801"));
                    return;
                }
                Intent intent = new Intent(context, UserWebViewActivity.class);

                try {
                    String url;

                    if (type == 1) {
                        // Type 1 needs a logged-in user: with an empty openId a toast is shown and
                        // the method returns without calling the callback.
                        if (TextUtils.isEmpty(openId)) {
                            ToastUtils.toastMsg("\u8bf7\u5148\u767b\u9646\u540e\u518d\u64cd\u4f5c");
                            return;
                        }
                        // The payload is URL-encoded as UTF-8 and placed in the data parameter
                        // after "/?", followed by "&from=pasdk".
                        url = UrlConstants.authorizedLoginUrl + "/?data=" + URLEncoder.encode(info.toString(), "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (type == 2) {
                        url = UrlConstants.faceAuthUrl + "/?data=" + URLEncoder.encode(data, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (type == 3) {
                        url = UrlConstants.legalAuthorizedLoginUrl + "/?data=" + URLEncoder.encode(data, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else if (type == 5) {
                        url = UrlConstants.legalAuthUrl + "/?data=" + URLEncoder.encode(data, "UTF-8") + "&from=pasdk";
                        intent.putExtra("url", url);
                    } else {
                        if (callback != null)
                            callback.onComplete(getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801"));
                        return;
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Reached only for types 1, 2, 3 and 5, since every other branch above returns.
                context.startActivity(intent);
            } else {
                if (callback != null)
                    callback.onComplete(getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801"));
            }
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }

    }

    @Override
    public void enterpriseAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            // The base URL already has "?activeTab=verification", so configUrl appends with "&".
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account?activeTab=verification", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    @Override
    public void personalBankAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/bankCard", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    @Override
    public void personalPoliceBase(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/basic", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    @Override
    public void personalFaceAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/auth/face", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    /**
     * An empty operationCode fails at once with its own message and nothing is launched. Otherwise
     * FaceCompareActivity receives type "businessCodeAuth" and the code under "businessCode".
     */
    @Override
    public void businessCodeAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(operationCode)) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u4e1a\u52a1\u7801\u4e0d\u80fd\u4e3a\u7a7a"));
                return;
            }
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "businessCodeAuth");
            bundle.putString("businessCode", operationCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    /**
     * Identical to businessCodeAuth except that the type extra is "businessCodeAuthV2".
     */
    @Override
    public void businessCodeAuthV2(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(operationCode)) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u4e1a\u52a1\u7801\u4e0d\u80fd\u4e3a\u7a7a"));
                return;
            }

            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "businessCodeAuthV2");
            bundle.putString("businessCode", operationCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    /**
     * Same extras as businessCodeAuth, but it starts FaceComparePadActivity instead of
     * FaceCompareActivity.
     */
    @Override
    public void businessCodePadAuth(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(operationCode)) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u4e1a\u52a1\u7801\u4e0d\u80fd\u4e3a\u7a7a"));
                return;
            }

            Intent intent = new Intent(context, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "businessCodeAuth");
            bundle.putString("businessCode", operationCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    /**
     * Same extras as businessCodeAuthV2, started in FaceComparePadActivity.
     */
    @Override
    public void businessCodePadAuthV2(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            if (TextUtils.isEmpty(operationCode)) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u4e1a\u52a1\u7801\u4e0d\u80fd\u4e3a\u7a7a"));
                return;
            }

            Intent intent = new Intent(context, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "businessCodeAuthV2");
            bundle.putString("businessCode", operationCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    /**
     * Fetches the page URLs for appId and stores five of them in UrlConstants on the main thread;
     * openQRCode and twiceFaceAuth read them later. It is triggered by a FACE_GET_URL event. The
     * error handler does nothing, so on failure the previous URL values stay.
     */
    public void getUrls(String appId) {
        GetUrlParam param = new GetUrlParam(appId);
        PlatformBiz.getUrls(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UrlResponse>() {
                    @Override
                    public void accept(UrlResponse urlResponse) {
                        UrlConstants.authorizedLoginUrl = urlResponse.authorizedLoginUrl;
                        UrlConstants.faceAuthUrl = urlResponse.faceAuthUrl;
                        UrlConstants.secondAuthUrl = urlResponse.secondAuthUrl;
                        UrlConstants.legalAuthorizedLoginUrl = urlResponse.legalAuthorizedLoginUrl;
                        UrlConstants.legalAuthUrl = urlResponse.legalAuthUrl;
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {

                    }
                });
    }

    /**
     * The ID number must pass IdCardUtils.validate_effective before anything launches; otherwise
     * the format-error failure is returned. The pad activity gets upper-case keys NAME and CARDNO
     * and no type extra.
     */
    @Override
    public void padAuth(Context context, String name, String cardNo, IPaCallback iPaCallback) {
        this.callback = iPaCallback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            boolean isLegal = IdCardUtils.validate_effective(cardNo);
            if (!isLegal) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u8eab\u4efd\u8bc1\u53f7\u7801\u683c\u5f0f\u9519\u8bef"));
                return;
            }

            Intent intent = new Intent(context, FaceComparePadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("NAME", name);
            bundle.putString("CARDNO", cardNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    /**
     * Besides the URL, the pageFrom extra "setPhone" is passed to UserWebViewActivity;
     * personalIdAddress and personalSetPass pass "setIdAddress" and "setPass" the same way.
     */
    @Override
    public void personalSetPhone(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("pageFrom", "setPhone");
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/mobile/verify", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    @Override
    public void personalAccount(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;

        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/account", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    @Override
    public void enterpriseAccount(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;

        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/legal/account", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    /**
     * Validates the ID number like padAuth. FaceCompareActivity gets lower-case "name", type
     * "faceOnly" and upper-case "CARDNO".
     */
    @Override
    public void phoneAuth(Context context, String name, String cardNo, IPaCallback iPaCallback) {
        this.callback = iPaCallback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            boolean isLegal = IdCardUtils.validate_effective(cardNo);
            if (!isLegal) {
                if (this.callback != null)
                    this.callback.onComplete(getFailResopnse("\u8eab\u4efd\u8bc1\u53f7\u7801\u683c\u5f0f\u9519\u8bef"));
                return;
            }

            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("type", "faceOnly");
            bundle.putString("CARDNO", cardNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    @Override
    public void personalIdAddress(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;
        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("pageFrom", "setIdAddress");
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/account/id-address", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }


    @Override
    public void personalSetPass(Context context, String operationCode, IPaCallback callback) {
        this.callback = callback;

        if (UrlConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, UserWebViewActivity.class);
            intent.putExtra("pageFrom", "setPass");
            intent.putExtra("url", configUrl(UrlConstants.WEBHOST + "#/password/change?type=reset", operationCode));
            context.startActivity(intent);
        } else {
            PascAuthManager.getInstance("V1").initAuthManager(context);
            if (callback != null)
                callback.onComplete(getFailResopnse("\u9274\u6743\u5931\u8d25"));
        }
    }

    /**
     * Delivered on the main thread. The "result" param is parsed as JSON before the tag is
     * examined. SDK_CALLBACK_SUCCESS, FAIL, CANCEL and CLOSE forward that object unchanged.
     * FACE_ONLY_* and FACE_BUSNESSCODE_* build a code/msg/data wrapper. FACE_GET_URL only
     * refreshes URLs, and unknown tags are ignored. Tags that carry a result return silently when
     * no callback is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallback(BaseEvent event) {
        String resultData = (String) event.getParams().get("result");
        JsonObject response = new Gson().fromJson(resultData, JsonObject.class);
        JsonObject responseFinal = new JsonObject();
        if ("SDK_CALLBACK_SUCCESS".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal = response;
        } else if ("SDK_CALLBACK_FAIL".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal = response;
        } else if ("SDK_CALLBACK_CANCEL".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal = response;
        } else if ("FACE_GET_URL".equals(event.getTag())) {
            getUrls(UrlConstants.appId);
            return;
        } else if ("SDK_CALLBACK_CLOSE".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal = response;
        } else if ("FACE_ONLY_SUCCESS".equals(event.getTag())) {
            if (callback == null)
                return;
            // The code comes from RespCode, so this wrapper has the same code, msg and data shape
            // as getFailResopnse; on success data is the parsed result object.
            responseFinal.addProperty("code", RespCode.SUCCESS.getCode());
            responseFinal.addProperty("msg", "\u8ba4\u8bc1\u6210\u529f");
            responseFinal.add("data", response);
        } else if ("FACE_ONLY_FAIL".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal.addProperty("code", RespCode.FAIL.getCode());
            responseFinal.addProperty("msg", "\u8ba4\u8bc1\u5931\u8d25");
            // On the fixed failure and cancel branches, data is the JSON string "{}" rather than
            // an empty object, matching getFailResopnse.
            responseFinal.addProperty("data", "{}");
        } else if ("FACE_ONLY_CANCEL".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal.addProperty("code", RespCode.CANCEL.getCode());
            responseFinal.addProperty("msg", "\u64cd\u4f5c\u53d6\u6d88");
            responseFinal.addProperty("data", "{}");
        } else if ("FACE_BUSNESSCODE_SUCCESS".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal.addProperty("code", RespCode.SUCCESS.getCode());
            responseFinal.addProperty("msg", "\u64cd\u4f5c\u7ed3\u675f");
            responseFinal.add("data", response);
        } else if ("FACE_BUSNESSCODE_FACE_ONLY_FAIL".equals(event.getTag())) {
            if (callback == null)
                return;
            responseFinal.addProperty("code", RespCode.FAIL.getCode());
            responseFinal.addProperty("msg", "\u64cd\u4f5c\u5f02\u5e38");
            responseFinal.addProperty("data", "{}");
        } else {
            return;
        }
        // Reached only for a handled result tag with a non-null callback, because every other path
        // returns earlier.
        callback.onComplete(responseFinal);
    }

    /**
     * Chooses "&" if the base already has a query, otherwise "?". For example, base "W#/auth/face"
     * with code "OC" gives "W#/auth/face?operationCode=OC&from=pasdk&theme=blue&appId=" followed
     * by UrlConstants.appId. Values are appended as given, without URL encoding.
     */
    private String configUrl(String mUrl, String operationcode) {
        String url = mUrl + (mUrl.contains("?") ? "&" : "?") + "operationCode=" + operationcode + "&from=pasdk&theme=blue&appId=" + UrlConstants.appId;
        return url;
    }

    /**
     * Parses the code the same way as openQRCode but launches nothing, sets no
     * Constants.qrSerialNum and adds no openId. On success it returns a SUCCESS object whose data
     * is {"type": n}. The type is not range-checked, so type 4 succeeds here although openQRCode
     * rejects it. It registers with EventBus before checking verifySuccess.
     */
    @Override
    public JsonObject isUniAuthQRCode(Context context, String qrCode) {
        JsonObject responseFinal = new JsonObject();
        initEventBus();
        if (UrlConstants.verifySuccess) {
            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("paunifyauth||")) {
                String[] segments = qrCode.split("paunifyauth\\|\\|");
                String authInfo = segments.length > 1 ? segments[1] : null;
                if (TextUtils.isEmpty(authInfo)) {
                    return getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801");
                }
                int type;
                try {
                    String middle = authInfo.split("\\|\\|")[0];
                    String authInfo_1 = authInfo.replace(middle + "||", "");
                    String data = new String(Base64.decode(authInfo_1.getBytes(), Base64.DEFAULT));
                    JsonObject info = new Gson().fromJson(data, JsonObject.class);
                    type = info.get("type").getAsInt();
                } catch (RuntimeException e) {
                    return getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801");
                }

                JsonObject dataBean = new JsonObject();
                dataBean.addProperty("type", type);
                responseFinal.addProperty("code", RespCode.SUCCESS.getCode());
                responseFinal.addProperty("msg", "\u626b\u7801\u6210\u529f");
                responseFinal.add("data", dataBean);
            } else {
                return getFailResopnse("\u975e\u6cd5\u4e8c\u7ef4\u7801");
            }
        } else {
            return getFailResopnse("\u9274\u6743\u5931\u8d25");
        }
        return responseFinal;
    }

    /**
     * Builds the failure shape used by every early exit above: RespCode.FAIL's code, the given
     * message, and data as the string "{}".
     */
    private JsonObject getFailResopnse(String msg) {
        JsonObject responseFinal = new JsonObject();
        responseFinal.addProperty("code", RespCode.FAIL.getCode());
        responseFinal.addProperty("msg", msg);
        responseFinal.addProperty("data", "{}");
        return responseFinal;
    }

}
