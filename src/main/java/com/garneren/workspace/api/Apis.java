package com.garneren.workspace.api;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.pingan.smt.bean.resp.RespCodeBean;
import com.pingan.smt.bean.nearby.NearByLiftBean;
import com.pingan.smt.bean.resp.RespUserScanCodeBean;

import java.util.List;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service; relative paths resolve against the client's base URL.
 */
public interface Apis {
    @POST("api/ecard/configList")
    Observable<TzBaseV2Resp> getConfigCard();

    /**
     * An absolute URL replaces the base URL, and the code query is appended after the fixed
     * parameters. This returns the raw body, not a TzBaseV2Resp.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&grant_type=authorization_code")
    Call<ResponseBody> getWxOpenID(@Query("code") String code);

    @GET("api/platform/surroundLife/queryAllByType")
    Observable<TzBaseV2Resp<List<NearByLiftBean>>> getNearByLift();

    //获取核验码
    @GET("api/platform-sz/qrShowPass/getIdentityCode")
    Observable<TzBaseV2Resp<RespCodeBean>> getIdentityCode(@Header("token")String token);

    //获取当前是否被扫
    @GET("api/platform-sz/qrShowPass/getIsSwept")
    Observable<TzBaseV2Resp<RespUserScanCodeBean>> getIsSwept(@Header("token")String token);


}
