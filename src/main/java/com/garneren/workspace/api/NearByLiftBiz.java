/*
 * Builds the nearby-list request: it creates the Apis proxy, calls getNearByLift, and unwraps the
 * response envelope into a plain list through the transformer.
 */
package com.garneren.workspace.api;

import com.pingan.smt.net.TzRespV2Transformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.nearby.NearByLiftBean;

import java.util.List;

public class NearByLiftBiz {
    public static Observable<List<NearByLiftBean>> getNearByLift(){
        // A fresh transformer on each call, typed to the list payload.
        TzRespV2Transformer<List<NearByLiftBean>> respTransformer = TzRespV2Transformer.newInstance();
        Apis api = ApiGenerator.createApi(Apis.class);
        // The transformer turns BaseV2Resp into its list payload. Work and delivery both run on
        // Schedulers.io().
        Observable<List<NearByLiftBean>> result = api.getNearByLift()
                .compose(respTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        // Returned without subscribing; subscribers receive items on an io thread, so code that
        // updates views must switch threads itself.
        return result;
    }
}
