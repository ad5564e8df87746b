package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

/**
 * 描述：二次核验。A service of the pool that asks for it ({@value #PARAM_SECOND_CHECK}=1) opens
 * only after sign-in, certification and a face check of the user; the others pass on.
 */
public class ServicePoolSecondCheckInterceptor implements IInterceptor {
    public static final String PARAM_SECOND_CHECK = "secondCheck";

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri == null || !ServicePoolUtil.checkIsServicePool(uri)
                || !"1".equals(uri.getQueryParameter(PARAM_SECOND_CHECK))) {
            callback.onContinue(postcard);
            return;
        }
        ServicePoolAuthInterceptor authInterceptor = new ServicePoolAuthInterceptor();
        authInterceptor.init((Context) postcard.getTag());
        authInterceptor.checkLogin(new LoginCallback(this, authInterceptor, uri, callback, postcard));
    }
}
