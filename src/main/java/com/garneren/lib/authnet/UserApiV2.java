/*
 * Declares face-authentication calls for Retrofit, mostly the same endpoints as UserApi, each
 * returning an Observable of TzBaseV2Resp. Most calls here post one JSON @Body object, with a
 * param type of its own, where UserApi sent separate multipart parts. authCertByFace and
 * faceAuthByBusinessCode stay multipart with the same parts as in UserApi, and the two final
 * methods have the same signatures as their UserApi counterparts. A few names differ from UserApi,
 * such as legalFaceCertByQrCode in place of corFaceCertByQrCode. Each endpoint still comes from
 * the url argument, resolved against the Retrofit base URL or used as is when absolute.
 */
package com.garneren.lib.authnet;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.garneren.lib.authnet.params.Base64AuthParam;
import com.garneren.lib.authnet.params.BaseV2Param;
import com.garneren.lib.authnet.params.CorFaceCertByQrCodeV2Param;
import com.garneren.lib.authnet.params.CorFaceCertV2Param;
import com.garneren.lib.authnet.params.FaceCertByQrCodeV2Param;
import com.garneren.lib.authnet.params.FaceCertV2Param;
import com.garneren.lib.authnet.params.FaceRegistV2Param;
import com.garneren.lib.authnet.params.GetCorInfoListByFaceV2Param;
import com.garneren.lib.authnet.params.GetCorTicketByFaceV2Param;
import com.garneren.lib.authnet.params.GetTicketByFaceV2Param;
import com.garneren.lib.authnet.params.LegalFaceCertByQrCodeV2Param;
import com.garneren.lib.authnet.resp.CommonFaceCertResp;
import com.garneren.lib.authnet.resp.GetCorListByFaceResp;
import com.garneren.lib.authnet.resp.GetTicketByFaceResp;
import com.garneren.lib.authnet.resp.LegalFaceCertResp;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.garneren.lib.authnet.resp.TwiceCertResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UserApiV2 {
    /**
     * 个人：人脸
     * 账户登录（双因子认证）
     *
     * @return Observable
     */
    @POST
    Observable<TzBaseV2Resp<TwiceCertResp>> twiceOpenIdCertByFace(@Header("sessionId") String openId,
                                                                    @Url String url,
                                                                    @Body BaseV2Param param
    );

    /**
     * 人脸通用认证
     *
     * @return Observable
     */
    @POST
    Observable<TzBaseV2Resp<CommonFaceCertResp>> commonFaceAuth(@Header("sessionId") String openId,
                                                                 @Url String url,
                                                                 @Body BaseV2Param param
    );


    /**
     * 人脸认证获取OpenId
     *
     * @return Observable
     */
    @POST
    Observable<TzBaseV2Resp<PinganFaceCertResp>> pinganFaceCertFromRegistV2(@Url String url,
                                                                              @Body FaceRegistV2Param param);

    /**
     * 人脸认证获取OpenId
     *
     * @return Observable
     */
    @POST
    Observable<TzBaseV2Resp<PinganFaceCertResp>> personalFaceCert(@Header("sessionId") String openId,
                                                                   @Url String url,
                                                                   @Body BaseV2Param param);

    /**
     * 根据人脸扫描二维码登录
     */
    @POST
    Observable<TzBaseV2Resp<Object>> qrCodeCertByFace(@Url String url,
                                                                      @Body FaceCertByQrCodeV2Param param);



    /**
     * 根据人脸扫描法人二维码登录
     */
    @POST
    Observable<TzBaseV2Resp<Object>> corQrCodeCertByFace(@Url String url,
                                                       @Body CorFaceCertByQrCodeV2Param param);

    /**
     * 法人移动端人脸扫码，获取企业信息列表
     */
    @POST
    Observable<TzBaseV2Resp<GetCorListByFaceResp>> getCorInfoListByFace(@Url String url,
                                                                         @Body GetCorInfoListByFaceV2Param param
    );

    /**
     * 法人实名登录(移动版)
     */
    @POST
    Observable<TzBaseV2Resp<LegalFaceCertResp>> corMobileFaceCert(@Url String url,
                                                                   @Body CorFaceCertV2Param param);

    /**
     * 法人实名登录
     */
    @POST
    Observable<TzBaseV2Resp<Object>> legalFaceCertByQrCode(@Url String url,
                                                           @Body LegalFaceCertByQrCodeV2Param param);

    /**
     * 法人脸扫码获取企业openid
     */
    @POST
    Observable<TzBaseV2Resp<Object>> getCorTicketByFace(@Url String url,
                                                         @Body GetCorTicketByFaceV2Param param
    );

    /**
     * 法人脸扫等机码获取管理员ticket
     */
    @POST
    Observable<TzBaseV2Resp<GetTicketByFaceResp>> getTicketByFace(@Url String url,
                                                                   @Body GetTicketByFaceV2Param param
    );


    /**
     * Still multipart here, declared the same way as in UserApi: name, cardNo and the other fields
     * go as named parts, the photo goes last as an unnamed MultipartBody.Part, and platformType is
     * sent as a header. A null RequestBody only skips its part, so leaving out name or cardNo
     * still sends the request without that field.
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> authCertByFace(@Header("platformType") String platformType,
                                                     @Url String url,
                                                     @Part("imageType") RequestBody imageType,
                                                     @Part("terminalType") RequestBody terminalType,
                                                     @Part("plat") RequestBody plat,
                                                     @Part("version") RequestBody version,
                                                     @Part("name") RequestBody name,
                                                     @Part("cardNo") RequestBody cardNo,
                                                     @Part("appId") RequestBody appId,
                                                     @Part MultipartBody.Part image);

    /**
     * 业务实名校验
     *
     * @return Observable
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> faceAuthByBusinessCode(@Header("platformType") String platformType,
                                                             @Url String url,
                                                             @Part("imageType") RequestBody imageType,
                                                             @Part("terminalType") RequestBody terminalType,
                                                             @Part("plat") RequestBody plat,
                                                             @Part("version") RequestBody version,
                                                             @Part("businessCode") RequestBody businessCode,
                                                             @Part("appId") RequestBody appId,
                                                             @Part MultipartBody.Part image);

    /**
     * 业务实名校验
     *
     * @return Observable
     */
    @POST
    Observable<TzBaseV2Resp<Object>> faceAuthBase64ByBusinessCode(@Url String url,
                                                                   @Body Base64AuthParam param);


    /**
     * Same declaration as faceCertV2 in UserApi: one FaceCertV2Param serialised as the JSON body
     * and no per-call header, so a service from either interface sends the same request for a
     * given url and param.
     */
    @POST
    Observable<TzBaseV2Resp<Object>> faceCertV2(@Url String url,
                                                 @Body FaceCertV2Param param);

}
