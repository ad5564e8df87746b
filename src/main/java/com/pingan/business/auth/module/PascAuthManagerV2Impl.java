/*
 * Wires an authentication SDK into the host app and launches face-certification screens. init
 * stores the app number and host in UrlConstants, sets up the network layer, registers with
 * EventBus and starts a chain of steps: getSalt, then initCityInfo, then sdkAuth. That chain sets
 * the static UrlConstants.verifySuccess flag, and every certification entry point checks it before
 * it starts FaceCompareV2Activity. Results from that activity come back as BaseEvent posts handled
 * by onListener, which passes them to the single stored listener. The third-party login config is
 * fetched once and cached in instance fields for later getters.
 */
package com.pingan.business.auth.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garneren.lib.authnet.NetConfig;
import com.garneren.lib.authnet.NetManager;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.pingan.business.auth.PascUserConfig;
import com.pingan.business.auth.PascUserListener;
import com.pingan.business.auth.module.init.GetCityInofParam;
import com.pingan.business.auth.module.init.QueryConfigInfoParam;
import com.pingan.business.auth.module.init.auth.GetCityInfoResp;
import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;
import com.pingan.business.auth.module.init.auth.SdkAuthManager;
import com.pingan.business.auth.module.util.HeaderUtil;
import com.pingan.business.auth.module.util.HttpRequestInterceptor;
import com.pingan.business.auth.module.util.ListUtils;
import com.pingan.business.auth.module.util.ThirdLoginUtils;
import com.pingan.business.auth.module.util.UUIDUtils;
import com.pingan.business.face.platform.activity.FaceCompareV2Activity;
import com.pingan.jiangsuthirdLogin.JiangsuThirdManager;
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
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

/**
 * @Description User-Service 工具包接入方法管理
 */
public class PascAuthManagerV2Impl implements PascAuthManagerInter {

    /**
     * Holds the listener for the certification now in progress. Each entry point overwrites it,
     * and onListener clears it after it delivers a result, so a listener gets at most one result
     * through onListener.
     */
    private PascUserListener.CertificationListener mCertListener;
    private SdkAuthManager mSdkAuthManager;
    private Context mContext;
    /**
     * Cached response from the last query that returned a non-empty result list. getThirdConfig
     * returns it once isSetThirdConfig is true.
     */
    private QueryConfigInfoResp resultData;
    /**
     * Entry from the intersected config list whose third type is "1". It stays null if no such
     * entry exists or if thirdButton was empty when the response arrived.
     */
    private QueryConfigInfoResp.SDKConfigInfo UPAuthConfig;
    /**
     * Becomes true only after a response with a non-empty result list. While it is false,
     * getThirdConfig queries the network again and getUPAuthConfig does nothing.
     */
    private boolean isSetThirdConfig = false;
    private String mTicket;
    private LoadingDialogFragment loadingDialog;
    /**
     * Button ids passed to initThirdAuthenticate. queryThireConfigInfo intersects them with the
     * server list, and it reads them when the response arrives rather than when the request is
     * sent.
     */
    private Integer[] thirdButton;

    /**
     * Order matters here. UrlConstants.appId and host must be set before initNet and
     * initAuthManager, because getSalt and sdkAuth read UrlConstants.appId.
     */
    @Override
    public void init(Context context, PascUserConfig pascUserConfig) {
        mContext = context;

        UrlConstants.appId = pascUserConfig.getAppNo();
        UrlConstants.host = pascUserConfig.getHost();

        PAAuthAppProxy
                .getInstance()
                .init((Application) context.getApplicationContext(), true)
                .setIsDebug(false)
                .setVersionName("1.0.1");

        // The host becomes the base URL of the shared network client. Headers are computed once
        // here from the application context.
        initNet((Application) context.getApplicationContext(),pascUserConfig.getHost());

        // Registration happens before the auth chain starts, so that certification events reach
        // onListener.
        initEventBus();

        initAuthManager(context);
    }

    /**
     * The isRegistered check makes repeated init calls harmless, since greenrobot EventBus throws
     * when the same subscriber is registered twice.
     */
    private void initEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * getNetHttps can return null if the TLS context cannot be created, and that null is passed to
     * the config builder unchanged.
     */
    private void initNet(Context context, String host) {
        NetManager.init(new NetConfig.Builder(context)
                .baseUrl(host)
                .headers(HeaderUtil.getHeaders(context))
                .isDebug(false)
                .addInterceptor(HttpRequestInterceptor.getInstance())
                .sslContext(getNetHttps())
                .build());
    }

    /**
     * Unregisters from EventBus. After this, results from FaceCompareV2Activity no longer reach
     * mCertListener.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It maps each tag to a listener call: success tags pass a String
     * taken from the event params ("user_out_bizno" or "result") with code 0, the failed tag
     * passes "-1", and the two cancel tags call onCertificationCancled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListener(BaseEvent e){
        if("user_certificate_succeed".equals(e.getTag())){
            if(mCertListener == null) return;
            mCertListener.onCertificationSuccess(0,(String) e.getParams().get("user_out_bizno"));
        }else if("get_Cor_Ticket_ByFace".equals(e.getTag())) {
            if(mCertListener == null) return;
            mCertListener.onCertificationSuccess(0,(String) e.getParams().get("result"));
        }else if ("user_certificate_failed".equals(e.getTag())){
            if(mCertListener == null) return;
            mCertListener.onCertificationFailed("-1",(String) e.getParams().get("result"));
        }else if ("user_certificate_cancled".equals(e.getTag())){
            if(mCertListener == null) return;
            mCertListener.onCertificationCancled();
        }else if ("FACE_DATA_SUCCESS".equals(e.getTag())){
            if(mCertListener == null) return;
            mCertListener.onCertificationSuccess(0,(String) e.getParams().get("result"));
        }else if ("FACE_DATA_CANCEL".equals(e.getTag())){
            if(mCertListener == null) return;
            mCertListener.onCertificationCancled();
        }else {
            return;
        }

        // Reached only after a listener call, which makes each certification result one-shot.
        mCertListener = null;
    }

    /**
     * Nulling the field after dismissing makes a second call a no-op.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Creates a fresh SdkAuthManager and runs the full check chain. Its outcome is recorded only
     * in the static UrlConstants.verifySuccess flag, which every to... method reads.
     */
    @Override
    public void initAuthManager( Context context) {
        mSdkAuthManager = new SdkAuthManager();
        checkPrepareAuth(new CheckAllAuthCallback() {
            @Override
            public void onSuccess() {
                BaseEvent event = new BaseEvent("FACE_GET_URL");
                EventBus.getDefault().post(event);
                // Setting this flag to true is what lets later certification calls start
                // FaceCompareV2Activity instead of failing at once with "-1".
                UrlConstants.verifySuccess = true;
                Log.e(PascAuthManagerV2Impl.class.getName(), "user platform sdkAuth init success");
            }

            @Override
            public void onFailed(String code, String message) {
                UrlConstants.verifySuccess = false;
                Log.e(PascAuthManagerV2Impl.class.getName(), "user platform sdkAuth init checkPrepareAuth failed : " + code + ":" + message);
            }

        });


    }

    /**
     * A null callback returns early after closing any loading dialog. Otherwise a salt failure
     * goes straight to callback.onFailed, and a salt success continues to initCityInfo with the
     * same callback.
     */
    public void checkPrepareAuth(CheckAllAuthCallback callback) {
        if (callback == null) {
            dismissLoading();
            Log.e(this.getClass().getName(), "error : checkPrepareAuth callback is null");
            return;
        }
        getSalt(new SdkAuthManager.GetSaltCallBack() {
            @Override
            public void onSuccess() {
                initCityInfo(UrlConstants.appId, callback);
            }

            @Override
            public void onFailed(final String code, final String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Builds an X509 trust manager from the platform's default TrustManagerFactory algorithm,
     * initialised with a KeyStore of the default type that is loaded with a null stream.
     */
    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The code requires exactly one trust manager, and it must be an X509TrustManager.
            // Anything else throws IllegalStateException, while GeneralSecurityException is turned
            // into an AssertionError.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }


    /**
     * The salt request uses the static appId set in init. sdkAuth later reads UrlConstants.salt
     * when it builds its digest.
     */
    private void getSalt(SdkAuthManager.GetSaltCallBack callback) {
        mSdkAuthManager.getSalt(UrlConstants.appId, callback);
    }

    /**
     * If no platform name is known yet, it fetches city info and then runs sdkAuth whether that
     * fetch succeeds or fails. If the name is known, it runs sdkAuth only when verification has
     * not yet succeeded. When the name is known and verifySuccess is already true, neither
     * callback method is called.
     */
    private void initCityInfo(String appId, final CheckAllAuthCallback callback) {
        if (TextUtils.isEmpty(PAAuthAppProxy.PLATFORM_NAME)) {
            PlatformBiz.getCityInfo(new GetCityInofParam(appId, String.valueOf(System.currentTimeMillis())))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<GetCityInfoResp>() {
                        @Override
                        public void accept(GetCityInfoResp resultData) {
                            // Stores the platform name and city in static fields of
                            // PAAuthAppProxy. A later call therefore skips this request, because
                            // PLATFORM_NAME is no longer empty.
                            PAAuthAppProxy.PLATFORM_NAME = resultData.getPlatformName();
                            PAAuthAppProxy.CITY = resultData.getCity();
                            sdkAuth(mContext, new SdkAuthManager.SdkAuthCallBack() {
                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    callback.onFailed(code, message);
                                }
                            });
                        }

                    }, new BaseRespThrowableObserver() {
                        // A city-info error does not stop the chain. sdkAuth still runs, and only
                        // its outcome reaches the callback.
                        @Override
                        public void onV2Error(String code, String msg) {
                            sdkAuth(mContext, new SdkAuthManager.SdkAuthCallBack() {
                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    callback.onFailed(code, message);
                                }
                            });
                        }
                    });
        } else if (!UrlConstants.verifySuccess) {
            // Runs when the platform name is already known but the earlier auth did not succeed,
            // so that calling initAuthManager again retries sdkAuth.
            sdkAuth(mContext, new SdkAuthManager.SdkAuthCallBack() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailed(String code, String message) {
                    callback.onFailed(code, message);
                }
            });
        }
    }

    /**
     * Signs the request with the package name, appId, the app signature SHA1 and the salt, and
     * sends both the raw values and the truncated digest.
     */
    private void sdkAuth(Context context, SdkAuthManager.SdkAuthCallBack callBack) {
        // The four values are joined in this order with no separator and hashed with SM3. Of the
        // 64 hex characters, the first 18 are kept and lower-cased. For example, a digest starting
        // "A1B2C3D4E5F6A7B8C9D0…" gives "a1b2c3d4e5f6a7b8c9".
        String mi = Sm3Util.sm3Hex(context.getPackageName() + UrlConstants.appId + SecureUtil.getSHA1(context) + UrlConstants.salt);
        mSdkAuthManager.sdkAuth(UrlConstants.appId, context.getPackageName(), SecureUtil.getSHA1(context), mi.substring(0, 18).toLowerCase(), callBack);

    }

    /**
     * Sends appId, a fresh UUID and the current time in milliseconds. A null or empty result list
     * calls neither callback method and leaves the cache unset.
     */
    private void queryThireConfigInfo(String appId, final PascUserListener.ThirdConfigCallback callback) {
         PlatformBiz.queryThirdConfigInfo(new QueryConfigInfoParam(appId, UUIDUtils.getUUID(), String.valueOf(System.currentTimeMillis())))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<QueryConfigInfoResp>() {
                    @Override
                    public void accept( QueryConfigInfoResp respData) {
                        // The cache and flag are set before callback.onSuccess is called, so a
                        // getThirdConfig made from inside the callback already sees the cached
                        // response.
                        if (respData != null && respData.getResultList() != null && respData.getResultList().size() != 0) {
                            isSetThirdConfig = true;
                            resultData = respData;
                            callback.onSuccess(resultData);
                            // Initialises third-party SDKs only for ids that appear both in
                            // thirdButton and in the server list. If thirdButton is null or empty,
                            // the response is cached but nothing is initialised.
                            if (thirdButton != null && thirdButton.length != 0){
                                //根据代码配置和云监管配置的结果取交集
                                List<QueryConfigInfoResp.SDKConfigInfo> list = ListUtils.getSameDataFromList(thirdButton,respData.getResultList());

                                for (QueryConfigInfoResp.SDKConfigInfo configInfo : list) {
                                    // Entries with empty init params are skipped entirely, even
                                    // when their type is "1".
                                    if (!TextUtils.isEmpty(configInfo.getSdkInitParams())) {
                                        // Type "0" parses the init params JSON into SDKParams,
                                        // sets the app name and logo for ThirdLoginUtils, and
                                        // initialises JiangsuThirdManager with the interface
                                        // domain. Type "1" is only stored for getUPAuthConfig.
                                        if ("0".equals(configInfo.getThirdType())) {
                                            QueryConfigInfoResp.SDKParams sdkParams = new Gson().fromJson(configInfo.getSdkInitParams(), QueryConfigInfoResp.SDKParams.class);
                                            ThirdLoginUtils.setUrl(sdkParams.getAppName(), sdkParams.getLogoUrl());
                                            JiangsuThirdManager.getInstance().init(mContext, sdkParams.getInterfaceDomain());
                                        } else if ("1".equals(configInfo.getThirdType())) {
                                            // If several type "1" entries match, the last one in
                                            // list order is kept.
                                            UPAuthConfig = configInfo;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        callback.onFailed(code,msg);
                    }
                });

    }

    /**
     * Returns the cached response without a request once it exists. Otherwise it queries again
     * with the caller's callback.
     */
    @Override
    public void getThirdConfig(PascUserListener.ThirdConfigCallback callback) {
        if (isSetThirdConfig) {
            callback.onSuccess(resultData);
        } else {
            queryThireConfigInfo(UrlConstants.appId,callback);
        }
    }

    /**
     * Stores the button ids first, because the query's success handler reads thirdButton to decide
     * which SDKs to initialise. The empty callback means the caller learns nothing directly and
     * must use getThirdConfig or getUPAuthConfig afterwards.
     */
    @Override
    public void initThirdAuthenticate(Integer... third) {

        thirdButton = third;

        queryThireConfigInfo(UrlConstants.appId, new PascUserListener.ThirdConfigCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });


    }

    /**
     * Calls back only after a successful config query, and the value passed may be null. Before
     * that, the callback is never called.
     */
    @Override
    public void getUPAuthConfig(PascUserListener.SDKConfigCallback callback) {
        if (isSetThirdConfig) {
            callback.onSuccess(UPAuthConfig);
        }
    }

    /**
     * Every certification entry point below stores the listener, then starts FaceCompareV2Activity
     * with a "type" extra that picks the flow, plus that flow's extras. When verifySuccess is
     * false, the listener is instead failed at once with "-1" and is not cleared.
     */
    @Override
    public void toPersonalFaceCertification(Context context, String ticket, PascUserListener.CertificationListener certListener) {
        mCertListener = certListener;

        // The result arrives later through onListener, when FaceCompareV2Activity posts a
        // BaseEvent. The ticket travels as "sessionId".
        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "personalFaceCert");
            bundle.putString("sessionId", ticket);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * Uses type "FaceData" with no other extras. A result posted under the "FACE_DATA_SUCCESS" or
     * "FACE_DATA_CANCEL" tag is delivered through onListener.
     */
    @Override
    public void getFaceDataForWeb(Context context, PascUserListener.CertificationListener certListener){
        mCertListener = certListener;
        if (UrlConstants.verifySuccess) {
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type","FaceData");
            it.putExtras(bundle);
            context.startActivity(it);
        } else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }
    }

    /**
     * Same as the personal flow, but uses type "commonFace" with the ticket as "sessionId".
     */
    @Override
    public void toCommonFaceCert(Context context, String ticket, PascUserListener.CertificationListener certListener) {
        mCertListener = certListener;
        if (UrlConstants.verifySuccess) {
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "commonFace");
            bundle.putString("sessionId", ticket);
            it.putExtras(bundle);
            context.startActivity(it);
        } else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }
    }

    /**
     * Passes the identity details under "IDcard", "name" and "cardType", together with
     * operationalCode, for the "faceRegister" type.
     */
    @Override
    public void toCertificationFromRegist(Context context, String userName, String identityNumber, String identityType, PascUserListener.CertificationListener certListener, String operationalCode) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("IDcard", identityNumber);
            bundle.putString("name", userName);
            bundle.putString("cardType", identityType);
            bundle.putString("operationalCode", operationalCode);
            bundle.putString("type", "faceRegister");
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * The corporation code travels as "CARDNO" for the "facelist" type.
     */
    @Override
    public void toCorFaceLogin(Context context, String corpCode, PascUserListener.CertificationListener certListener) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CARDNO", corpCode);
            bundle.putString("type", "facelist");
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * The corporation and member codes travel as "CORID" and "HANDLERID" for the "facepwd" type.
     */
    @Override
    public void toCorPwdLogin(Context context, String corpCode, String memberCode, PascUserListener.CertificationListener certListener) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CORID", corpCode);
            bundle.putString("HANDLERID", memberCode);
            bundle.putString("type", "facepwd");
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * Only the operational code is passed, under the "qrCodeCert" type.
     */
    @Override
    public void toCertificationQrCode(Context context, PascUserListener.CertificationListener certListener, String operationalCode) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "qrCodeCert");
            bundle.putString("operationalCode", operationalCode);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * The enterpriseCode parameter is sent under the "qrSerialNum" key, not under a key of its own
     * name.
     */
    @Override
    public void toCorCertificationQrCode(Context context, PascUserListener.CertificationListener certListener, String operationalCode, String enterpriseCode) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "corQrCodeCert");
            bundle.putString("operationalCode", operationalCode);
            bundle.putString("qrSerialNum", enterpriseCode);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * Uses type "legalQrCodeAuth" and sends the QR serial number as "qrSerialNum".
     */
    @Override
    public void toLegalCertificationQrCode(Context context, PascUserListener.CertificationListener certListener, String qrSerialNum) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "legalQrCodeAuth");
            bundle.putString("qrSerialNum", qrSerialNum);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * The access code is sent under the "CORID" key for the "legalMobileQrCodeAuth" type.
     */
    @Override
    public void toLegalMobileCertification(Context context, PascUserListener.CertificationListener certListener, String accessCode) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "legalMobileQrCodeAuth");
            bundle.putString("CORID", accessCode);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }


    /**
     * Sends the ticket as "sessionId" with type "twiceCertSessionId".
     */
    @Override
    public void toCertificationTwiceOpenId(Context context, String ticket, PascUserListener.CertificationListener certListener) {
        mCertListener = certListener;

        if(UrlConstants.verifySuccess){
            Intent it = new Intent(context, FaceCompareV2Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "twiceCertSessionId");
            bundle.putString("sessionId", ticket);
            it.putExtras(bundle);
            context.startActivity(it);
        }else {
            if(certListener != null){
                certListener.onCertificationFailed("-1","鉴权失败");
            }
        }

    }

    /**
     * Builds a TLS context whose server check rejects a null or empty chain and passes any other
     * chain to the trust manager from systemDefaultTrustManager. That trust manager is rebuilt on
     * every check.
     */
    private SSLContext getNetHttps() {
        TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType)
                            throws CertificateException {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType)
                            throws CertificateException {
                        // An empty chain fails here before any trust manager is built, so the
                        // delegate always receives at least one certificate.
                        if (chain == null || chain.length == 0) {
                            throw new CertificateException();
                        } else {
                            X509TrustManager defaultTrustManager = systemDefaultTrustManager();
                            if (defaultTrustManager != null) {
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            }
                        }
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
        // If getting or initialising the TLS context throws, the exception is printed. The method
        // then returns null, or an uninitialised context if the failure was in init.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * Reports the combined outcome of the salt, city-info and sdkAuth steps run by
     * checkPrepareAuth.
     */
    public interface CheckAllAuthCallback {
        void onFailed(String code, String message);

        void onSuccess();
    }
}
