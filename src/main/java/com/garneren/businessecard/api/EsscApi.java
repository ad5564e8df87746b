/*
 * Retrofit declaration of the card backend's POST endpoints. Each call yields a Single of BaseResp
 * wrapping the payload type, and EsscClient unwraps that wrapper. Endpoints under the
 * socialinsurance path identify the user by a "token" header. Endpoints under the login path carry
 * identity such as ID card and name in the JSON body instead. getResultOfSignCard sends only the
 * header and no body.
 */
package com.garneren.businessecard.api;

import com.garneren.businessecard.model.SDKTokenParam;
import com.garneren.businessecard.model.SDKTokenResp;
import com.garneren.businessecard.model.SignCardResp;
import com.garneren.businessecard.model.SignTokenResp;
import com.garneren.businessecard.model.SignUploadParam;
import com.garneren.businessecard.model.req.GetSAuthTokenParam;
import com.garneren.businessecard.model.req.GetSignCardResultParam;
import com.garneren.businessecard.model.req.GetSignCardTokenParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * EsscClient builds a fresh implementation through ApiGenerator for every call. Paths here are
 * absolute and are resolved against whatever base URL that generator uses.
 */
public interface EsscApi {

    /**
     * 社保卡sdk token获取
     *
     * @param json token类型
     */
    @POST("/api/platform/ecard/socialinsurance/getSdkToken")
    Single<BaseResp<SDKTokenResp>> getSdkToken(@Header("token") String userId, @Body SDKTokenParam json);

    /**
     * 获取签名授权码
     */
    @POST("/api/platform/ecard/login/getSdkSignAuth")
    Single<BaseResp<SignTokenResp>> getSdkSignAuth(@Body GetSAuthTokenParam json);

    /**
     * 上传电子签名签约结果
     *
     * @param id   用户id
     */
    @POST("/api/platform/ecard/socialinsurance/uploadResultOfSignCard")
    Single<BaseResp<VoidObject>> uploadResultOfSignCard(@Header("token") String id, @Body SignUploadParam json);

    /**
     * 获取用户签发电子社保卡的结果
     */
    @POST("/api/platform/ecard/socialinsurance/getResultOfSignCard")
    Single<BaseResp<SignCardResp>> getResultOfSignCard(@Header("token") String id);

    /**
     * 通过身份证获取电子社保卡sdk token
     *
     * @param json 身份证号、用户姓名、tokenType（0开通获取token，1使用获取token）
     */
    @POST("/api/platform/ecard/login/getSdkTokenByIdCard")
    Single<BaseResp<SDKTokenResp>> getSdkTokenByIdCard(@Body GetSignCardTokenParam json);

    /**
     * 获取用户签发电子社保卡的结果
     */
    @POST("/api/platform/ecard/login/getSignCardResultByIdCard")
    Single<BaseResp<SignCardResp>> getSignCardResultByIdCard(@Body GetSignCardResultParam json);

    /**
     * 上传电子签名签约结果
     */
    @POST("/api/platform/ecard/login/saveAndUploadResult")
    Single<BaseResp<VoidObject>> saveAndUploadResult(@Body SignUploadParam json);


}
