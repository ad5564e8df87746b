/*
 * Starts the social security card SDK and passes backend calls through to EsscClient. startSDK
 * maps a type code to an SDK page and a token type. It then fetches a token from the backend and,
 * on success, opens the page with the token appended as a query string. startSdkByIdCard skips the
 * request and uses a token the caller already holds. The remaining methods return EsscClient's
 * Singles unchanged, so nothing is sent until the caller subscribes. init hands EsscSDK a host
 * chosen by release mode.
 */
package com.garneren.businessecard;

import android.app.Application;
import android.content.Context;

import com.garneren.businessecard.api.EsscClient;
import com.garneren.businessecard.listener.EcardCallBack;
import com.garneren.businessecard.model.SDKTokenResp;
import com.garneren.businessecard.model.SignCardResp;
import com.garneren.businessecard.model.SignTokenResp;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.resp.VoidObject;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import io.reactivex.Single;

/**
 * 电子社保卡激活入口类
 */
public class EsscCardManager {

    /**
     * Type codes accepted by startSDK and startSdkByIdCard, compared with equals, so any other
     * string falls through to the default branch.
     */
    public final static String SDK_TYPE_SIGN = "0";
    public final static String SDK_TYPE_QRCODE = "1";
    public final static String SDK_TYPE_PAYMENTCODE = "2";
    public final static String SDK_TYPE_FACEVALIDATE = "3";

    /**
     * Sign and face validate use token type "0", while QR code and payment code use "1". For
     * example, sdkType "2" gives tokenType "1" and the pay-code page. Null or an unknown code
     * gives the main page with "0".
     */
    public static void startSDK(final Context context, String idCard, final String sdkType, final EcardCallBack callBack) {
        final String pageURL;
        String tokenType;
        if (SDK_TYPE_SIGN.equals(sdkType)) {
            tokenType = "0";
            pageURL = Biap.getInstance().getMainUrl();
        } else if (SDK_TYPE_QRCODE.equals(sdkType)) {
            tokenType = "1";
            pageURL = Biap.getInstance().getQrCode();
        } else if (SDK_TYPE_PAYMENTCODE.equals(sdkType)) {
            tokenType = "1";
            pageURL = Biap.getInstance().getPayCode();
        } else if (SDK_TYPE_FACEVALIDATE.equals(sdkType)) {
            tokenType = "0";
            pageURL = Biap.getInstance().getFaceValidate();
        } else {
            pageURL = Biap.getInstance().getMainUrl();
            tokenType = "0";
        }

        // Subscribes at once, so the request starts when startSDK is called. idCard travels as the
        // "token" header of the request, not in the body.
        EsscClient.getSdkToken(idCard, tokenType)
                .subscribe(new BaseRespObserver<SDKTokenResp>() {

                    @Override
                    public void onError(int code, String error) {
                        if (callBack != null) {
                            // Failure reports 0 through the callback and never opens the SDK.
                            callBack.onTokenResult(0);
                        }

                    }

                    @Override
                    public void onSuccess(SDKTokenResp sdkTokenResp) {
                        if (callBack != null) {
                            callBack.onTokenResult(1);
                        }
                        // The callback has already reported 1 here, so a null context still counts
                        // as success but opens no page.
                        if (context == null) {
                            return;
                        }
                        // The URL is the page plus "?" plus the raw token. For example, a token
                        // "abc" gives "<page>?abc".
                        EsscSDK.getInstance().startSdk(context, pageURL + "?" + sdkTokenResp.token, callBack);
                    }
                });
    }

    /**
     * Only sign and face validate pick a page here. Every other code, including QR and payment
     * code, opens the main page with the given token.
     */
    public static void startSdkByIdCard(final Context context, final String token, final String sdkType, final EcardCallBack callBack) {
        String pageURL = Biap.getInstance().getMainUrl();
        if (SDK_TYPE_SIGN.equals(sdkType)) {
            pageURL = Biap.getInstance().getMainUrl();
        } else if (SDK_TYPE_FACEVALIDATE.equals(sdkType)) {
            pageURL = Biap.getInstance().getFaceValidate();
        }
        EsscSDK.getInstance().startSdk(context, pageURL + "?" + token, callBack);
    }

    /**
     * 获取签名授权码
     */
    public static Single<SignTokenResp> getSdkSignAuth(String idCard, String name, String signNo) {
        return EsscClient.getSdkSignAuth(idCard, name, signNo);
    }

    /**
     * 上传电子签名签约结果
     *
     * @param userId 用户id;
     */
    public static Single<VoidObject> uploadResultOfSignCard(String userId, String bean) {
        return EsscClient.uploadResultOfSignCard(userId, bean);
    }

    /**
     * 获取用户签发电子社保卡的结果
     */
    public static Single<SignCardResp> getResultOfSignCard(String userId) {
        return EsscClient.getResultOfSignCard(userId);
    }

    /**
     * 初始化电子社保卡sdk
     */
    public static void init(Application application, boolean isReleaseMode) {
        // The host is chosen only by the flag: the production host when true, the test host when
        // false.
        String baseUrl = isReleaseMode ? "https://ssc.mohrss.gov.cn" : "https://test-ssc.mohrss.gov.cn";
        EsscSDK.init(application, baseUrl);
    }

    /**
     * 通过身份证获取电子社保卡sdk token
     *
     * @param name 用户姓名;
     */
    public static Single<SDKTokenResp> getSdkTokenByIdCard(String idCard, String name, String tokenType) {
        return EsscClient.getSdkTokenByIdCard(idCard, name, tokenType);

    }

    /**
     * 获取用户签发电子社保卡的结果
     */
    public static Single<SignCardResp> getSignCardResultByIdCard(String idCard, String userName) {
        return EsscClient.getSignCardResultByIdCard(idCard, userName);

    }

    /**
     * userId is forwarded as si_no in the uploaded body.
     */
    public static Single<VoidObject> saveAndUploadResult(String userId, String name, String callbackData) {
        return EsscClient.saveAndUploadResult(userId, name, callbackData);
    }
}
