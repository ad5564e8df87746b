/*
 * Retrofit interface whose one call posts the map as the request body to the given url and emits
 * the wrapped service info.
 */
package com.garneren.lib.openplatform.network;

import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.openplatform.resp.ServiceInfoResp;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The open platform's calls. */
public interface OpenApi {
    @POST
    Observable<BaseResp<ServiceInfoResp>> getServiceInfo(@Url String url, @Body Map<String, String> req);
}
