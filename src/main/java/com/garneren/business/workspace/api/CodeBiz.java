package com.garneren.business.workspace.api;

import com.pingan.smt.net.TzRespV2Transformer;

import schedulers.SchedulerProvider;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.resp.RespCodeBean;
import com.pingan.smt.bean.resp.RespUserScanCodeBean;

import reactive.ResultObservable;

public class CodeBiz {

    /**
     * The token is read at call time; results arrive on a background thread, so switch threads
     * before touching views.
     */
    public static ResultObservable<RespCodeBean> getIdentityCode() {
        TzRespV2Transformer<RespCodeBean> trans = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Apis.class)
            .getIdentityCode(AppProxy.getInstance().getUserManager().getToken())
            .applyTransformer(trans).toResult().subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.background());
    }

    /**
     * Same threading as getIdentityCode: nothing here returns to the main thread.
     */
    public static ResultObservable<RespUserScanCodeBean> getIsSwept() {
        TzRespV2Transformer<RespUserScanCodeBean> trans = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Apis.class)
            .getIsSwept(AppProxy.getInstance().getUserManager().getToken())
            .applyTransformer(trans).toResult().subscribeOn(SchedulerProvider.background()).observeOn(SchedulerProvider.background());
    }

}
