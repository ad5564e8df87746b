/*
 * Retrofit service declarations. One is a WeChat OAuth code exchange returning a raw body. The
 * rest are platform endpoints returning RxJava Observables of TzBaseV2Resp, two of which send a
 * token header.
 */
package com.garneren.business.workspace.api;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.pingan.smt.bean.resp.RespCodeBean;
import com.pingan.smt.bean.resp.RespNearLiftBean;
import com.pingan.smt.bean.resp.RespUserScanCodeBean;

import java.util.List;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Apis {
    /**
     * An absolute URL here overrides the configured base URL, and Retrofit appends the code
     * parameter to the fixed query string.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&grant_type=authorization_code")
    Call<ResponseBody> getWxOpenID(@Query("code") String code);

    // e卡通接口
    @POST("api/ecard/configList")
    Observable<TzBaseV2Resp> getConfigCard();

    /**
     * 获取数字证件码
     */
    @GET("api/platform-sz/qrShowPass/getIdentityCode")
    Observable<TzBaseV2Resp<RespCodeBean>> getIdentityCode(
        @Header("token") String token);

    /**
     * Sends the same token header as getIdentityCode, and the payload is parsed as
     * RespUserScanCodeBean.
     */
    @GET("api/platform-sz/qrShowPass/getIsSwept")
    Observable<TzBaseV2Resp<RespUserScanCodeBean>> getIsSwept(
        @Header("token") String token);

    /**
     * Sends no token header, and the payload is a list.
     */
    @GET("api/platform/surroundLife/queryAllByType")
    Observable<TzBaseV2Resp<List<RespNearLiftBean>>> getNearByLift();
}
