/*
 * Turns a service identifier into a route and runs that route through a chain of interceptors.
 * servicePoolCheckAndParser looks up the route in the local service pool. servicePoolParser stops
 * when the minVersion check fails. _excute then walks the interceptors one at a time, and each one
 * decides by callback whether the next one runs.
 */
package com.pingan.smt.servicepool.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.base.util.ToastUtils;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.servicepool.interceptor.ServicePoolAppTypeInterceptor;
import com.pingan.smt.servicepool.interceptor.ServicePoolAuthInterceptor;
import com.pingan.smt.servicepool.interceptor.ServicePoolEnableInterceptor;
import com.pingan.smt.servicepool.interceptor.ServicePoolNativeAndWebInterceptor;
import com.pingan.smt.servicepool.interceptor.ServicePoolSecondCheckInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 服务池跳转工具类
 */
public class ServicePoolRouterUtil {

    //服务池路由前置检查和解析
    public static void servicePoolCheckAndParser(final Context context, final String path) {
        if (TextUtils.isEmpty(path)) return;
        String routePath = "";
        try {
            // A lookup failure is swallowed and leaves routePath empty, so the user sees the same
            // unavailable message as for an unknown identifier.
            routePath = ServicePoolManager.getInstance().queryRoutePath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(routePath)) {//在服务池列表中找不到识别码对应的服务信息
            ToastUtils.toastMsg("该服务暂不可用");
            return;
        }
        servicePoolParser(context, routePath);
    }

    //服务池路由解析
    public static void servicePoolParser(Context context, String path) {
        Uri uri = null;
        try {
            uri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toastMsg("服务解析失败");
            Log.e("routerParse", e.getMessage());
            return;
        }
        final String minVersion = uri.getQueryParameter("minVersion");
        if (!TextUtils.isEmpty(minVersion)) {
            // Only a result of -1 stops here. Any other result, or a route with no minVersion
            // parameter, goes on to the interceptors.
            if (CommonUtils.compareVersion(
                    CommonUtils.getVersionName(context.getApplicationContext()),
                    minVersion) == -1) {//当前app版本小于传入的版本
                ToastUtils.toastMsg("如需使用该服务，请升级到最新版本");
                return;
            }
        }
        Log.e("aaaaa", "========== path : " + path);
        // Interceptors run in list order, so reordering this list changes which check gets the
        // first chance to stop the route.
        List<IInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new ServicePoolAppTypeInterceptor());
        interceptors.add(new ServicePoolEnableInterceptor());
        interceptors.add(new ServicePoolAppTypeInterceptor());

        interceptors.add(new ServicePoolAuthInterceptor());
        interceptors.add(new ServicePoolSecondCheckInterceptor());
        interceptors.add(new ServicePoolNativeAndWebInterceptor());
        //开启拦截器 走完Uri解析扒

        //重置post，存放参数，不然每次都会重复
        Postcard postcard = new Postcard();
        // A new Postcard on each call keeps parameters from an earlier route out of this one; it
        // carries the parsed Uri and has the context as its tag.
        postcard.setUri(uri);
        postcard.setTag(context);
        runInterceptors(0, interceptors, postcard);
    }

    /**
     * 执行拦截器
     */
    public static void runInterceptors(final int index, final List interceptors, final Postcard postcard) {
        _excute(index, interceptors, postcard);
    }

    /**
     * 依次执行拦截器链
     */
    private static void _excute(final int index, final List<IInterceptor> interceptors, final Postcard postcard) {
        // Past the last interceptor nothing further happens; _excute itself opens no page.
        if (index < interceptors.size()) {
            IInterceptor iInterceptor = interceptors.get(index);
            // The chain advances only when an interceptor calls onContinue, which recurses with
            // the next index. If every step continues at once, the calls nest six deep.
            iInterceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                    //执行下一个
                    runInterceptors(index + 1, interceptors, postcard);
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    // An interrupt ends the chain and overwrites the context tag with the error
                    // message, or with a HandlerException object when no exception is given.
                    postcard.setTag(null == exception ? new HandlerException("No message.") : exception.getMessage());
                    //这里把异常信息给tag了
                }
            });
        }
    }

}
