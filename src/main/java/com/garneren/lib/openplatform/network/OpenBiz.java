package com.garneren.lib.openplatform.network;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.openplatform.resp.ServiceInfoResp;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The open platform's requests, unwrapped, on io with results on the main thread. */
public class OpenBiz {
    /** What the service {@code appId} applied for: the user data types it may ask a user for. */
    public static Observable<ServiceInfoResp> getServiceInfo(String appId) {
        return ApiGenerator.createApi(OpenApi.class)
                .getServiceInfo(UrlManager.GET_SERVICE_INFO, Collections.singletonMap("appId", appId))
                .compose(TransformUtil.<ServiceInfoResp>getTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
