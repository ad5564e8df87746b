/*
 * Tells the server whether the signed-in user allows or refuses a scanned login. It sends the app
 * id and auth code from the scanned QR result together with the current token, then reports
 * success to the view or shows a toast on failure.
 */
package com.garneren.loginauth.presenter;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.loginauth.bean.rep.RespAuthQrCodeBean;
import com.garneren.loginauth.ui.view.AuthView;
import com.pingan.smt.UrlManager;
import com.pingan.smt.bean.req.ReqBindAuthCodeBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Binds the scanned login's auth code to the signed-in user's token, so the other device is
 * logged in.
 */
public class AuthPresenter {

    interface AuthApi {
        @POST
        Single<BaseResp<Object>> bindAuthCode(@Url String url, @Body ReqBindAuthCodeBean req);
    }

    private final AuthView view;
    private final RespAuthQrCodeBean bean;

    public AuthPresenter(AuthView view, RespAuthQrCodeBean bean) {
        this.view = view;
        this.bean = bean;
    }

    /** {@code agree}: authorise ("1") or refuse ("0") the login. */
    public void authorize(boolean agree) {
        ReqBindAuthCodeBean req = new ReqBindAuthCodeBean();
        req.appId = bean.appId;
        req.authCode = bean.authCode;
        // The token is read at call time, so the authorisation is tied to whoever is signed in
        // when the user taps.
        req.token = AppProxy.getInstance().getUserManager().getToken();
        req.action = agree ? "1" : "0";
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the view callback and the toasts run.
        ApiGenerator.createApi(AuthApi.class).bindAuthCode(UrlManager.bindAuthCode, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Only the string code "200" counts as success; any other code shows the
                    // server's own message and leaves the view waiting.
                    if ("200".equals(resp.code)) {
                        view.onAuthSucceed();
                    } else {
                        ToastUtils.toastMsg(resp.msg);
                    }
                }, error -> ToastUtils.toastMsg("授权失败，请稍后重试"));
    }
}
