/*
 * Runs two SDK start-up calls, fetching a salt and authenticating the app, and caches their
 * outcomes in the static UrlConstants.salt and UrlConstants.verifySuccess, so repeat calls report
 * success without a request. Each method builds its param, subscribes to the PlatformBiz
 * Observable on the main thread and reports through its own callback. Salt failures use errorCode
 * 3 and auth failures use 0. The caches are static, so they are shared with any other code that
 * reads UrlConstants.
 */
package com.pingan.business.auth.module.init.auth;

import android.text.TextUtils;

import com.garneren.lib.authnet.ExceptionHandler;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.pingan.business.auth.module.PlatformBiz;
import com.pingan.lib.platform.user.UrlConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * 鉴权管理器
 */
public class SdkAuthManager {

    public interface SdkAuthCallBack {

        void onSuccess();

        void onFailed(String errorCode, String errorMsg);
    }

    public interface GetSaltCallBack {
        void onSuccess();

        void onFailed(String errorCode, String errorMsg);
    }

    public void getSalt(String appId, final GetSaltCallBack callBack) {
        // With a salt already cached, the callback fires at once on the calling thread and no
        // request is made.
        if (!TextUtils.isEmpty(UrlConstants.salt) && !"".equals(UrlConstants.salt)) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }

        GetSaltParam param = new GetSaltParam(appId);

        Observable<GetSaltResp> observable = PlatformBiz.getSalt(param);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetSaltResp>() {
            @Override
            public void accept(GetSaltResp resp) {
                // A successful response with an empty or null salt counts as failure and leaves
                // the cache untouched, so the next call sends the request again.
                if (!TextUtils.isEmpty(resp.getSalt())) {
                    UrlConstants.salt = resp.getSalt();

                    if (callBack != null) {
                        callBack.onSuccess();
                    }

                } else {
                    if (callBack != null) {
                        callBack.onFailed("3", "获取盐值失败");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // errorMsg joins the code from ExceptionHandler and the throwable's message with a
                // colon.
                int code = ExceptionHandler.getExceptionWithCode(throwable);
                if (callBack != null) {
                    callBack.onFailed("3", code + ":" + throwable.getMessage());
                }
            }
        });
    }

    /**
     * 鉴权
     */
    public void sdkAuth(String appId, String requestId, String timestamp, String sign, final SdkAuthCallBack callBack) {
        // Once the flag is true, later calls skip the request; only a failed attempt below sets it
        // back to false.
        if (UrlConstants.verifySuccess) {// 鉴权缓存
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }

        SdkAuthParam param = new SdkAuthParam(appId, requestId, timestamp, sign);
        Observable<SdkAuthResp> observable = PlatformBiz.sdkAuth(param);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SdkAuthResp>() {
            @Override
            public void accept(SdkAuthResp resp) {
                // Only status "1" counts as success; any other value, null included, clears the
                // cached flag.
                if ("1".equals(resp.getStatus())) {// 鉴权成功
                    UrlConstants.verifySuccess = true;

                    if (callBack != null) {
                        callBack.onSuccess();
                    }

                } else {
                    UrlConstants.verifySuccess = false;
                    if (callBack != null) {
                        callBack.onFailed("0", "鉴权失败,status=0");
                    }
                }
            }
        }, new BaseRespThrowableObserver() {
            @Override
            public void onV2Error(String errorCode, String errorMsg) {

                // Network or server errors also clear the cached flag before reporting, as the
                // error code, a colon and the message.
                UrlConstants.verifySuccess = false;

                if (callBack != null) {
                    callBack.onFailed("0", errorCode + ":" + errorMsg);
                }
            }
        });
    }
}
