/*
 * Lets a service pool route continue only when its status query parameter is 1. Status 2 or 3
 * shows a maintenance or disabled toast, and any other number shows an unknown-status toast, all
 * without calling the callback. Routes with no uri, routes outside the pool, and pool routes
 * without status continue unchanged.
 */
package com.pingan.smt.servicepool.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.base.util.ToastUtils;
import com.pingan.smt.servicepool.utils.ServicePoolUtil;

/**
 * 描述：检查服务可用状态
 */
public class ServicePoolEnableInterceptor implements IInterceptor {

    /**
     * Name of the status query parameter read from the route.
     */
    public static final String PARAM_STSTUS = "status";
    public static final int STATUS_ENABLE = 1;// 可用状态
    public static final int STATUS_MAINTAINING = 2;// 维护中状态
    public static final int STATUS_UN_ENABLE = 3;// 不可用状态

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri == null) {
            callback.onContinue(postcard);
            return;
        }

        if (ServicePoolUtil.checkIsServicePool(uri)) {
            if (uri.getQueryParameterNames().contains(PARAM_STSTUS)) {
                // A status that is not a number makes Integer.valueOf throw NumberFormatException.
                int status = Integer.valueOf(uri.getQueryParameter(PARAM_STSTUS));
                // 服务池可用状态：1可用；2维护中；3停用
                switch (status){
                    case STATUS_ENABLE:
                        callback.onContinue(postcard);
                        break;
                    case STATUS_MAINTAINING:
                        // Neither onContinue nor onInterrupt is called after these toasts, so the
                        // route goes no further from here.
                        ToastUtils.toastMsg("该服务维护中");
                        break;
                    case STATUS_UN_ENABLE:
                        ToastUtils.toastMsg("该服务已停用");
                        break;
                    default:
                        ToastUtils.toastMsg("该服务未知状态");
                        break;
                }
            }else{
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
