/*
 * Runs device-side authentication for a face-certification SDK and starts the certification
 * screens once that authentication has passed. init sets up the app proxy, a TLS-configured
 * network client and an EventBus subscription, then starts the auth chain: getSalt, then
 * initCityInfo, which may fetch city info, then sdkAuth. The chain's result is kept in the static
 * UrlConstants.verifySuccess. Each to* method checks that flag before launching
 * FaceCompareActivity with a "type" extra. The activity's outcome returns as a BaseEvent, which
 * onListener routes to the one pending CertificationListener.
 */
package com.pingan.business.auth.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garneren.lib.authnet.NetConfig;
import com.garneren.lib.authnet.NetManager;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.pingan.business.auth.PascUserConfig;
import com.pingan.business.auth.PascUserListener;
import com.pingan.business.auth.module.init.GetCityInofParam;
import com.pingan.business.auth.module.init.auth.GetCityInfoResp;
import com.pingan.business.auth.module.init.auth.SdkAuthManager;
import com.pingan.business.auth.module.util.HeaderUtil;
import com.pingan.business.auth.module.util.HttpRequestInterceptor;
import com.pingan.business.face.platform.activity.FaceCompareActivity;
import com.pingan.lib.platform.PAAuthAppProxy;
import com.garneren.lib.base.event.BaseEvent;
import app.util2.Sm3Util;
import com.pingan.lib.platform.secret.SecureUtil;
import com.pingan.lib.platform.user.UrlConstants;
import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

public class PascAuthManagerImpl implements PascAuthManagerInter {

    /**
     * Created only in initAuthManager, so getSalt and sdkAuth throw a NullPointerException if
     * checkPrepareAuth runs before it.
     */
    private SdkAuthManager mSdkAuthManager;
    /**
     * Set by init and used by sdkAuth during the auth chain; initAuthManager's own context
     * argument is not used for this.
     */
    private Context mContext;
    /**
     * Holds one pending listener: each to* call replaces it, and onListener clears it after
     * delivering a result, so only the most recent flow is answered.
     */
    private PascUserListener.CertificationListener mCertListener;
    private String mTicket;
    private LoadingDialogFragment loadingDialog;

    /**
     * The order matters: UrlConstants.appId and host must be set before initNet and
     * initAuthManager, because getSalt, initCityInfo and sdkAuth read appId and the network base
     * URL comes from host.
     */
    @Override
    public void init(Context context, PascUserConfig conf) {
        this.mContext = context;
        UrlConstants.appId = conf.getAppNo();
        UrlConstants.host = conf.getHost();
        // Passes the application context rather than the caller's context, so the proxy does not
        // hold on to an Activity.
        PAAuthAppProxy.getInstance().init((Application) context.getApplicationContext(), true)
                .setIsDebug(false)
                .setVersionName("1.0.1");

        //网络请求初始化
        initNet((Application) context.getApplicationContext(), conf.getHost());
        //eventBus初始化
        initEventBus();
        //鉴权认证
        initAuthManager(mContext);
    }

    /**
     * greenrobot EventBus throws if the same subscriber is registered twice, so repeated init
     * calls return early here.
     */
    private void initEventBus() {
        if (EventBus.getDefault().isRegistered(PascAuthManagerImpl.this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }


    /**
     * Replaces any earlier SdkAuthManager on every call. Failure sets verifySuccess to false and
     * success sets it to true, so the last completed chain decides whether the to* methods open
     * the face screen.
     */
    @Override
    public void initAuthManager(Context context) {
        mSdkAuthManager = new SdkAuthManager();
        checkPrepareAuth(new CheckAllAuthCallback() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                UrlConstants.verifySuccess = false;
                Log.e(PascAuthManagerImpl.class.getName(), "user platform sdkAuth init checkPrepareAuth failed : " + errorCode + ":" + errorMessage);
            }

            @Override
            public void onSuccess() {
                // The "FACE_GET_URL" event is posted before verifySuccess is set to true.
                BaseEvent event = new BaseEvent("FACE_GET_URL");
                EventBus.getDefault().post(event);
                UrlConstants.verifySuccess = true;
                Log.e(PascAuthManagerImpl.class.getName(), "user platform sdkAuth init success");
            }
        });
    }

    /**
     * Chains the auth steps so that each runs only after the one before succeeds: salt first, then
     * city info and sdkAuth. A failure at any step is passed straight to callback.onFailed with
     * the original code and message.
     */
    public void checkPrepareAuth(CheckAllAuthCallback callback) {
        // A null callback stops the chain before any request is sent.
        if (null == callback) {
            dismissLoading();
            Log.e(this.getClass().getName(), "error : checkPrepareAuth callback is null");
            return;
        }
        getSalt(new SdkAuthManager.GetSaltCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                initCityInfo(UrlConstants.appId, callback);
            }
        });
    }

    //获取城市信息
    private void initCityInfo(String appNo, CheckAllAuthCallback callback) {
        // An empty PLATFORM_NAME means city info has not been fetched yet. Once it is set, later
        // runs skip the request and call sdkAuth only while verifySuccess is false.
        if (TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
            // The request carries the app number and the current time in milliseconds as a decimal
            // string, for example "1700000000000".
            PlatformBiz.getCityInfo(new GetCityInofParam(appNo, String.valueOf(System.currentTimeMillis())))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetCityInfoResp>() {
                        @Override
                        public void accept(GetCityInfoResp getCityInfoResp) {
                            // Stores the result in static fields on PAAuthAppProxy, so it is
                            // shared across instances and makes the next run take the else branch.
                            PAAuthAppProxy.PLATFORM_NAME = getCityInfoResp.getPlatformName();
                            PAAuthAppProxy.CITY = getCityInfoResp.getCity();
                            sdkAuth(PascAuthManagerImpl.this.mContext, new SdkAuthManager.SdkAuthCallBack() {
                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    callback.onFailed(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }
                            });
                        }
                    }, new BaseRespThrowableObserver() {
                        // A city-info error does not end the chain: sdkAuth still runs, and
                        // PLATFORM_NAME stays empty, so the next run retries the request.
                        @Override
                        public void onV2Error(String code, String msg) {
                            sdkAuth(PascAuthManagerImpl.this.mContext, new SdkAuthManager.SdkAuthCallBack() {
                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    callback.onFailed(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }
                            });

                        }
                    });
        } else {
            if (!UrlConstants.verifySuccess) {
                sdkAuth(PascAuthManagerImpl.this.mContext, new SdkAuthManager.SdkAuthCallBack() {
                    @Override
                    public void onFailed(String errorCode, final String errorMessage) {
                        callback.onFailed(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }
                });
            }
        }
    }

    /**
     * Uses UrlConstants.appId, which init must have set.
     */
    private void getSalt(SdkAuthManager.GetSaltCallBack callBack) {
        mSdkAuthManager.getSalt(UrlConstants.appId, callBack);
    }

    //网络初始化
    private void initNet(Application application, String host) {
        // Every request through NetManager uses host as the base URL, the headers built once here,
        // the shared HttpRequestInterceptor and the SSLContext from getNetHttps.
        NetConfig config = new NetConfig.Builder(application)
                .baseUrl(host)
                .headers(HeaderUtil.getHeaders(application))
                .isDebug(false)
                .addInterceptor(HttpRequestInterceptor.getInstance())
                .sslContext(getNetHttps())
                .build();
        NetManager.init(config);
    }

    /**
     * Builds a TLS context whose only trust manager checks server chains by delegating to the
     * platform default trust manager. It returns null if TLS is unavailable, and an uninitialized
     * context if init fails.
     */
    private SSLContext getNetHttps() {
        TrustManager[] trustAllCerts = new X509TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // 这里可以对chain进行检查
                        if (chain == null || chain.length == 0) {
                            // An empty or null server chain is rejected before it reaches the
                            // default trust manager.
                            throw new CertificateException();
                        }
                        // A new default trust manager is built for every handshake check; its
                        // checkServerTrusted throws CertificateException when the chain is not
                        // trusted.
                        X509TrustManager x509TrustManager = systemDefaultTrustManager();
                        if (x509TrustManager != null) {
                            x509TrustManager.checkServerTrusted(chain, authType);
                        }

                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        // Stays null if getInstance fails, and that null is returned to the NetConfig builder.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return sslContext;
        }
        // If init throws, the exception is only printed and the context is returned without being
        // initialized.
        try {
            sslContext.init(null, trustAllCerts, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * Returns the factory's single X509TrustManager. It never returns null: unexpected managers
     * raise IllegalStateException, and a missing algorithm or key store type raises
     * AssertionError.
     */
    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // A null stream loads a fresh key store of the default type. An IOException is
                // only printed, and the factory is still initialized with this store.
                keyStore.load(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The default factory must yield exactly one manager, and it must be an
            // X509TrustManager; anything else is treated as an unusable platform.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    /**
     * Signs the request from app identity data plus the salt in UrlConstants.salt.
     * checkPrepareAuth always runs getSalt before reaching this.
     */
    private void sdkAuth(Context mContext, SdkAuthManager.SdkAuthCallBack callBack) {
        // Plain concatenation with no separators: package name, appId, the value from
        // SecureUtil.getSHA1, then salt.
        String md5 = mContext.getPackageName() + UrlConstants.appId + SecureUtil.getSHA1(mContext) + UrlConstants.salt;

        String signature = Sm3Util.sm3Hex(md5);
        // SM3 hex output is 64 characters, so the first 18 are always there; lowercasing makes the
        // value the same whatever case sm3Hex returns.
        String substring = signature.substring(0, 18).toLowerCase();

        // The server receives the package name and SHA1 value in clear text next to the truncated
        // signature.
        mSdkAuthManager.sdkAuth(UrlConstants.appId, mContext.getPackageName(), SecureUtil.getSHA1(mContext), substring, callBack);
    }

    /**
     * Used only by checkPrepareAuth. Exactly one method is called per run, except in the branch
     * where the platform name is known and verifySuccess is already true, which sends no request.
     */
    public interface CheckAllAuthCallback {

        void onFailed(String errorCode, String errorMessage);

        void onSuccess();
    }

    /**
     * No-op: the callback is never invoked.
     */
    @Override
    public void getThirdConfig(PascUserListener.ThirdConfigCallback callBack) {

    }

    @Override
    public void initThirdAuthenticate(Integer... ids) {

    }

    @Override
    public void getUPAuthConfig(PascUserListener.SDKConfigCallback callback) {

    }


    @Override
    public void getFaceDataForWeb(Context context, PascUserListener.CertificationListener listener) {
    }


    /**
     * Like every to* method below, it stores the listener first. It launches FaceCompareActivity
     * only when verifySuccess is true, and otherwise reports failure at once with code "-1". No
     * new-task flag is added, so context should be an Activity.
     */
    @Override
    public void toCertificationFromRegist(Context context, String name, String idcard, String idType, PascUserListener.CertificationListener listener, String operationalCode) {
        mCertListener = listener;
        // The flag is read as it is now; if the auth chain is still running, the call fails at
        // once rather than waiting for it.
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("IDcard", idcard);
            bundle.putString("name", name);
            bundle.putString("cardType", idType);
            bundle.putString("operationalCode", operationalCode);
            // The "type" extra selects the flow inside FaceCompareActivity; the other extras are
            // the inputs for that flow.
            bundle.putString("type", "faceRegister");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }

    }

    /**
     * Same gate as the registration flow, with only operationalCode passed alongside the
     * "qrCodeCert" type.
     */
    @Override
    public void toCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String operationalCode) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "qrCodeCert");
            bundle.putString("operationalCode", operationalCode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toCorCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String operationalCode, String qrSerialNum) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "corQrCodeCert");
            bundle.putString("operationalCode", operationalCode);
            bundle.putString("qrSerialNum", qrSerialNum);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    /**
     * The card number goes under the "CARDNO" extra key.
     */
    @Override
    public void toCorFaceLogin(Context context, String cardNum, PascUserListener.CertificationListener listener) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CARDNO", cardNum);
            bundle.putString("type", "facelist");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    /**
     * The two IDs go under the upper-case extra keys "CORID" and "HANDLERID".
     */
    @Override
    public void toCorPwdLogin(Context context, String corId, String handlerId, PascUserListener.CertificationListener listener) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CORID", corId);
            bundle.putString("HANDLERID", handlerId);
            bundle.putString("type", "facepwd");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toLegalMobileCertification(Context context, PascUserListener.CertificationListener listener, String corId) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "legalMobileQrCodeAuth");
            bundle.putString("CORID", corId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toLegalCertificationQrCode(Context context, PascUserListener.CertificationListener listener, String qrSerialNum) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "legalQrCodeAuth");
            bundle.putString("qrSerialNum", qrSerialNum);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toCertificationTwiceOpenId(Context context, String openId, PascUserListener.CertificationListener listener) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "twiceCertSessionId");
            // The openId argument is sent under the "sessionId" key.
            bundle.putString("sessionId", openId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toPersonalFaceCertification(Context context, String openId, PascUserListener.CertificationListener listener) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "personalFaceCert");
            bundle.putString("sessionId", openId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    @Override
    public void toCommonFaceCert(Context context, String openId, PascUserListener.CertificationListener listener) {
        this.mCertListener = listener;
        if (UrlConstants.verifySuccess) {
            Intent intent = new Intent(context, FaceCompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "commonFace");
            bundle.putString("sessionId", openId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onCertificationFailed("-1", "鉴权失败");
            }
        }
    }

    /**
     * After this, result events no longer reach mCertListener; init must run again to receive
     * them.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event. Tags not matched below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListener(BaseEvent event) {
        if ("user_certificate_succeed".equals(event.getTag())) {
            // With no pending listener, which happens after a result has been delivered or if no
            // to* call was made, the event is dropped.
            if (mCertListener == null) return;
            // Success always reports code 0, with the "user_out_bizno" param cast to String; a
            // missing key gives null, and a non-String value throws ClassCastException.
            mCertListener.onCertificationSuccess(0, (String) event.getParams().get("user_out_bizno"));
            // Cleared so that a repeated or late event cannot notify the same caller twice.
            mCertListener = null;
        } else if ("get_Cor_Ticket_ByFace".equals(event.getTag())) {
            if (mCertListener == null) return;
            mCertListener.onCertificationSuccess(0, (String) event.getParams().get("result"));
            mCertListener = null;
        } else if ("user_certificate_failed".equals(event.getTag())) {
            if (mCertListener == null) return;
            // Failures from the activity use code "-1", the same code as the gate failure in the
            // to* methods, with the "result" param as the message.
            mCertListener.onCertificationFailed("-1", (String) event.getParams().get("result"));
            mCertListener = null;
        } else if ("user_certificate_cancled".equals(event.getTag())) {
            if (mCertListener == null) return;
            mCertListener.onCertificationCancled();
            mCertListener = null;
        }
    }

    /**
     * The reference is set to null even when no dialog exists, so repeated calls do nothing.
     */
    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
