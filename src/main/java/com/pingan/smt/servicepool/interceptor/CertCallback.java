/*
 * Runs once the user counts as certified. It builds a face check id from the route's identifier
 * parameter and starts face verification. It passes a FaceCheckCallback that reaches back through
 * this object to the held route.
 */
package com.pingan.smt.servicepool.interceptor;

import android.util.Log;

import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.util.ToastUtils;

// 认证通过后发起人脸核验
class CertCallback implements ServicePoolAuthInterceptor.CallBack {
    /**
     * Package-visible so that FaceCheckCallback can read the uri, postcard and router callback it
     * carries.
     */
    final LoginCallback loginCallback;

    public CertCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess() {
        String faceCheckAppID = "";
        if (loginCallback.uri.getQueryParameterNames().contains("identifier")) {
            faceCheckAppID = loginCallback.uri.getQueryParameter("identifier");
        }
        Log.e("aaaa","=========== faceCheckAppID : smtServicePool"+faceCheckAppID);
        // The prefix is always added; for example, identifier=abc gives smtServicePoolabc.
        PascUserManager.getInstance().toFaceCheck("smtServicePool" + faceCheckAppID, new FaceCheckCallback(this));
    }

    @Override
    public void onFailed(String tip) {
        ToastUtils.toastMsg(tip);
    }
}
