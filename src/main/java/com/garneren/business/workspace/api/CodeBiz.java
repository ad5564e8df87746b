/*
 * Wraps the two token-bearing Apis calls. Each builds the service through ApiGenerator and passes
 * the current user token. TzRespV2Transformer turns the TzBaseV2Resp stream into one of the bare
 * payload type, and both the request and the downstream callbacks run on the IO scheduler.
 */
package com.garneren.business.workspace.api;

import com.pingan.smt.net.TzRespV2Transformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.resp.RespCodeBean;
import com.pingan.smt.bean.resp.RespUserScanCodeBean;

public class CodeBiz {

    public static Observable<RespCodeBean> getIdentityCode() {
        TzRespV2Transformer<RespCodeBean> trans = TzRespV2Transformer.newInstance();
        // The token is read when this method is called, not at subscription. Because observeOn
        // also uses io, subscribers must switch to the main thread themselves before touching
        // views.
        return ApiGenerator.createApi(Apis.class)
            .getIdentityCode(AppProxy.getInstance().getUserManager().getToken())
            .compose(trans).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static Observable<RespUserScanCodeBean> getIsSwept() {
        TzRespV2Transformer<RespUserScanCodeBean> trans = TzRespV2Transformer.newInstance();
        // Same threading and token timing as getIdentityCode.
        return ApiGenerator.createApi(Apis.class)
            .getIsSwept(AppProxy.getInstance().getUserManager().getToken())
            .compose(trans).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

}
