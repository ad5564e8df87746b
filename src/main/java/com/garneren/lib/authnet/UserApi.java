/*
 * Declares face-authentication calls for Retrofit. Each is a POST that returns an RxJava
 * Observable of TzBaseV2Resp, typed by the data the caller expects. Most methods are multipart:
 * scalar fields go as named RequestBody parts and the photo goes as an unnamed MultipartBody.Part.
 * The last two methods post one JSON body object instead. No @POST carries a path; the endpoint
 * always comes from the url argument, which Retrofit resolves against its base URL, or uses as is
 * when url is absolute.
 */
package com.garneren.lib.authnet;

import com.pingan.smt.bean.resp.TzBaseV2Resp;

import com.garneren.lib.authnet.params.Base64AuthParam;
import com.garneren.lib.authnet.params.FaceCertV2Param;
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

public interface UserApi {
    /**
     * 个人：人脸
     * 账户登录（双因子认证）
     *
     * @return Observable
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<TwiceCertResp>> twiceOpenIdCertByFace(@Header("sessionId") String openId,
                                                                    @Url String url,
                                                                    @Part("imageType") RequestBody imageType,
                                                                    @Part("terminalType") RequestBody terminalType,
                                                                    @Part("plat") RequestBody plat,
                                                                    @Part("version") RequestBody version,
                                                                    @Part("appId") RequestBody appId,
                                                                    @Part MultipartBody.Part image
    );

    /**
     * 人脸通用认证
     *
     * @return Observable
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<CommonFaceCertResp>> commonFaceAuth(@Header("sessionId") String openId,
                                                                 @Url String url,
                                                                 @Part("imageType") RequestBody imageType,
                                                                 @Part("terminalType") RequestBody terminalType,
                                                                 @Part("plat") RequestBody plat,
                                                                 @Part("version") RequestBody version,
                                                                 @Part("appId") RequestBody appId,
                                                                 @Part MultipartBody.Part image
    );


    /**
     * 人脸认证获取OpenId
     *
     * @return Observable
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<PinganFaceCertResp>> pinganFaceCertFromRegist(@Url String url,
                                                                              @Part("appId") RequestBody appId,
                                                                              @Part("cardNo") RequestBody cardNo,
                                                                              @Part("cardType") RequestBody cardType,
                                                                              @Part("realName") RequestBody realName,
                                                                              @Part("plat") RequestBody plat,
                                                                              @Part("version") RequestBody version,
                                                                              @Part("terminalType") RequestBody terminalType,
                                                                              @Part("imageType") RequestBody imageType,
                                                                              @Part("operationalCode") RequestBody operationalCode,
                                                                              @Part MultipartBody.Part image);

    /**
     * 人脸认证获取OpenId
     *
     * @return Observable
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<PinganFaceCertResp>> personalFaceCert(@Header("sessionId") String openId,
                                                                     @Url String url,
                                                                     @Part("appId") RequestBody appId,
                                                                     @Part("plat") RequestBody plat,
                                                                     @Part("version") RequestBody version,
                                                                     @Part("terminalType") RequestBody terminalType,
                                                                     @Part("imageType") RequestBody imageType,
                                                                     @Part MultipartBody.Part image);

    /**
     * 根据人脸扫描二维码登录
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> qrCodeCertByFace(@Url String url,
                                                          @Part("appId") RequestBody appId,
                                                          @Part("operationCode") RequestBody operationCode,
                                                          @Part("imageType") RequestBody imageType,
                                                          @Part("terminalType") RequestBody terminalType,
                                                          @Part("plat") RequestBody plat,
                                                          @Part("version") RequestBody version,
                                                          @Part MultipartBody.Part image
    );



    /**
     * 根据人脸扫描法人二维码登录
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> corQrCodeCertByFace(@Url String url,
                                                             @Part("appId") RequestBody appId,
                                                             @Part("operationCode") RequestBody operationCode,
                                                             @Part("imageType") RequestBody imageType,
                                                             @Part("terminalType") RequestBody terminalType,
                                                             @Part("plat") RequestBody plat,
                                                             @Part("version") RequestBody version,
                                                             @Part("qrSerialNum") RequestBody qrSerialNum,
                                                             @Part MultipartBody.Part image
    );

    /**
     * 法人移动端人脸扫码，获取企业信息列表
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<GetCorListByFaceResp>> getCorInfoListByFace(@Url String url,
                                                                                @Part("appId") RequestBody appId,
                                                                                @Part("cardNo") RequestBody cardNo,
                                                                                @Part("imageType") RequestBody imageType,
                                                                                @Part("terminalType") RequestBody terminalType,
                                                                                @Part("plat") RequestBody plat,
                                                                                @Part("version") RequestBody version,
                                                                                @Part MultipartBody.Part image);

    /**
     * 法人实名登录(移动版)
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<LegalFaceCertResp>> corMobileFaceCert(@Url String url,
                                                                              @Part("appId") RequestBody appId,
                                                                              @Part("imageType") RequestBody imageType,
                                                                              @Part("terminalType") RequestBody terminalType,
                                                                              @Part("plat") RequestBody plat,
                                                                              @Part("version") RequestBody version,
                                                                              @Part("corId") RequestBody corId,
                                                                              @Part MultipartBody.Part image);

    /**
     * 法人实名登录
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> corFaceCertByQrCode(@Url String url,
                                                                @Part("appId") RequestBody appId,
                                                                @Part("imageType") RequestBody imageType,
                                                                @Part("terminalType") RequestBody terminalType,
                                                                @Part("plat") RequestBody plat,
                                                                @Part("version") RequestBody version,
                                                                @Part("qrSerialNum") RequestBody qrSerialNum,
                                                                @Part MultipartBody.Part image);

    /**
     * 法人脸扫码获取企业openid
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<Object>> getCorTicketByFace(@Url String url, @Part("appId") RequestBody appId, @Part("corId") RequestBody corId, @Part("handlerId") RequestBody handlerId, @Part("imageType") RequestBody imageType, @Part("terminalType") RequestBody terminalType, @Part("plat") RequestBody plat, @Part("version") RequestBody version, @Part MultipartBody.Part image);

    /**
     * 法人脸扫等机码获取管理员ticket
     */
    @Multipart
    @POST
    Observable<TzBaseV2Resp<GetTicketByFaceResp>> getTicketByFace(@Url String url, @Part("appId") RequestBody appId,
                                                                      @Part("mobile") RequestBody mobile,
                                                                      @Part("imageType") RequestBody imageType,
                                                                      @Part("terminalType") RequestBody terminalType,
                                                                      @Part("plat") RequestBody plat,
                                                                      @Part("version") RequestBody version,
                                                                      @Part MultipartBody.Part image);


    /**
     * Multipart call that sends name and cardNo as parts next to the photo, and the platformType
     * argument as a header of the same name; it sends no sessionId. With data declared as Object,
     * Gson turns a JSON object in data into a map and JSON numbers into Double, so callers must
     * inspect or convert the value. If the response is parsed by the Gson from
     * NetManager.getConvertGson, a null data arrives as a plain Object instance.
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


    @POST
    Observable<TzBaseV2Resp<Object>> faceCertV2(@Url String url,
                                                     @Body FaceCertV2Param param);

}
