/*
 * Holds the route being processed (uri, postcard and the router's InterceptorCallback) while the
 * user is taken through login. Once login succeeds, it starts a certification check with type 1
 * through a CertCallback that carries this object along. A failure only shows the tip as a toast.
 */
package com.pingan.smt.servicepool.interceptor;

import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.garneren.lib.base.util.ToastUtils;

class LoginCallback implements ServicePoolAuthInterceptor.CallBack {
    public final ServicePoolSecondCheckInterceptor interceptor;
    public final ServicePoolAuthInterceptor authInterceptor;
    public final Uri uri;
    public final InterceptorCallback callback;
    public final Postcard postcard;

    public LoginCallback(ServicePoolSecondCheckInterceptor interceptor, ServicePoolAuthInterceptor authInterceptor, Uri uri, InterceptorCallback callback, Postcard postcard) {
        this.interceptor = interceptor;
        this.authInterceptor = authInterceptor;
        this.uri = uri;
        this.callback = callback;
        this.postcard = postcard;
    }

    @Override
    public void onSuccess() {
        Log.e("aaaa","=========== checkLogin onSuccess");
        // Type 1 is in the 0 to 2 range that checkCert passes at once when the user is already
        // certified.
        authInterceptor.checkCert(1, new CertCallback(this));
    }

    @Override
    public void onFailed(String tip) {
        ToastUtils.toastMsg(tip);
    }
}
