/*
 * Retrofit interface for the single service pool request. It POSTs a ServicePoolParam as a JSON
 * body to a full URL that the caller builds, and returns the wrapped reply as a Single.
 */
package com.pingan.smt.servicepool.net;

import com.garneren.lib.net.resp.BaseResp;
import com.pingan.smt.servicepool.net.params.ServicePoolParam;
import com.pingan.smt.servicepool.net.resp.ServicePoolResp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PoolApi {

    //获取服务池列表
    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Single<BaseResp<ServicePoolResp>> getServicePool(@Url String url, @Body ServicePoolParam body);

}
