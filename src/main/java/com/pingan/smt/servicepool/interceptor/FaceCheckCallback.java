/*
 * Last step of the login, certification and face check chain. On success it resumes the held route
 * through the router's InterceptorCallback. Failure only shows a toast and cancel does nothing, so
 * in both cases the route is neither continued nor interrupted.
 */
package com.pingan.smt.servicepool.interceptor;

import com.garneren.business.user.PascUserFaceCheckListener;
import com.garneren.lib.base.util.ToastUtils;

import java.util.Map;

class FaceCheckCallback implements PascUserFaceCheckListener {
    private final CertCallback certCallback;

    public FaceCheckCallback(CertCallback certCallback) {
        this.certCallback = certCallback;
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        // Walks back through CertCallback to the LoginCallback that holds the original postcard
        // and router callback.
        LoginCallback loginCallback = this.certCallback.loginCallback;
        loginCallback.callback.onContinue(loginCallback.postcard);
    }
    @Override
    public void onFailed() {
        ToastUtils.toastMsg("人脸核验失败");
    }
    @Override
    public void onCancled() {

    }
}
