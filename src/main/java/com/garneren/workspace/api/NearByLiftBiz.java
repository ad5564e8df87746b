package com.garneren.workspace.api;

import com.pingan.smt.net.TzRespV2Transformer;

import schedulers.SchedulerProvider;

import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.resp.RespNearLiftBean;

import java.util.List;

import reactive.RxStream;

public class NearByLiftBiz {
    public static RxStream<List<RespNearLiftBean>> getNearByLift(){
        TzRespV2Transformer respTransformer = TzRespV2Transformer.newInstance();
        Apis api = ApiGenerator.createApi(Apis.class);
        // The transformer turns BaseV2Resp into its list payload. Work and delivery both run on
        // SchedulerProvider.scheduler().
        RxStream<List<RespNearLiftBean>> result = api.getNearByLift()
                .compose(respTransformer)
                .toStream()
                .subscribeOn(SchedulerProvider.scheduler())
                .observeOn(SchedulerProvider.scheduler());

        return result;
    }
}
