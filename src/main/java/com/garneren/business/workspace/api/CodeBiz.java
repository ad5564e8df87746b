package com.garneren.business.workspace.api;

import schedulers.SchedulerProvider;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.pingan.smt.bean.resp.RespCodeBean;
import com.pingan.smt.bean.resp.RespUserScanCodeBean;

import reactive.ResultObservable;

public class CodeBiz {

    /**
     * The token is read at call time; results arrive on a background thread, so switch threads
     * before touching views.
     */
    public static ResultObservable<RespCodeBean> getIdentityCode() {
        RespV2Transformer<RespCodeBean> trans = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(Apis.class)
            .getIdentityCode(AppProxy.getInstance().getUserManager().getToken())
            .applyTransformer(trans).toResult().subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.background());
    }

    /**
     * Same threading as getIdentityCode: nothing here returns to the main thread.
     */
    public static ResultObservable<RespUserScanCodeBean> getIsSwept() {
        RespV2Transformer<RespUserScanCodeBean> trans = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(Apis.class)
            .getIsSwept(AppProxy.getInstance().getUserManager().getToken())
            .applyTransformer(trans).toResult().subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.background());
    }

}
