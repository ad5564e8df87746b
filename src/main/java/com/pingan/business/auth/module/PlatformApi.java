/*
 * Declares the Retrofit endpoints of the auth backend. Each method sends one POST to the full URL
 * passed in, with the parameter object serialized as the body, and returns an RxJava Observable of
 * the server's TzBaseV2Resp envelope around the typed payload. PlatformBiz builds the URLs and
 * unwraps the envelope.
 */
package com.pingan.business.auth.module;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.pingan.business.auth.module.init.GetCityInofParam;
import com.pingan.business.auth.module.init.GetUrlParam;
import com.pingan.business.auth.module.init.QueryConfigInfoParam;
import com.pingan.business.auth.module.init.UrlResponse;
import com.pingan.business.auth.module.init.auth.GetCityInfoResp;
import com.pingan.business.auth.module.init.auth.GetSaltParam;
import com.pingan.business.auth.module.init.auth.GetSaltResp;
import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;
import com.pingan.business.auth.module.init.auth.SdkAuthParam;
import com.pingan.business.auth.module.init.auth.SdkAuthResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PlatformApi {

    @POST
    Observable<TzBaseV2Resp<GetCityInfoResp>> getCityInfo(@Url String url, @Body GetCityInofParam param);

    @POST
    Observable<TzBaseV2Resp<UrlResponse>> getUrls(@Url String url, @Body GetUrlParam param);

    @POST
    Observable<TzBaseV2Resp<QueryConfigInfoResp>> queryThirdConfigInfo(@Url String url, @Body QueryConfigInfoParam param);

    @POST
    Observable<TzBaseV2Resp<SdkAuthResp>> sdkAuth(@Url String url, @Body SdkAuthParam param);

    @POST
    Observable<TzBaseV2Resp<GetSaltResp>> getSalt(@Url String url, @Body GetSaltParam param);
}
