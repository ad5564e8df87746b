/*
 * Router interceptor that lets a service pool route through only when its appType query parameter
 * allows this platform. Routes without a uri, routes outside the pool, and pool routes without
 * appType continue unchanged.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

/**
 * 描述：检查服务支持端
 */
public class ServicePoolAppTypeInterceptor implements IInterceptor {

    /**
     * appType values sent in the route: iOS only, Android only, or every platform.
     */
    public static final String PARAM_APP_TYPE = "appType";
    public static final String APP_TYPE_IOS = "1";
    public static final String APP_TYPE_ANDROID = "2";
    public static final String APP_TYPE_ALL = "3";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }
        if (ServicePoolUtil.checkIsServicePool(uri)) {
            if (uri.getQueryParameterNames().contains(PARAM_APP_TYPE)) {
                String string = uri.getQueryParameter(PARAM_APP_TYPE);
                // Only 2 and 3 call onContinue; 1 and any other value return without calling the
                // callback, so the route goes no further from here.
                switch (string) {
                    case APP_TYPE_IOS:
                        break;
                    case APP_TYPE_ANDROID:
                    case APP_TYPE_ALL:
                        callback.onContinue(postcard);
                        break;
                }
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
