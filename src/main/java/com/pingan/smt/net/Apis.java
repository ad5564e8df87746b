/*
 * Declares the Retrofit endpoints the app posts to, each returning an RxJava Observable of a
 * response wrapper. Methods with a fixed path resolve against whatever base URL the ApiGenerator
 * proxy was built with, while methods taking an @Url argument receive the full address from
 * helpers such as RideCodeBiz and CompanyOpenBiz. The wrapper type decides how the shown callers
 * unwrap results: BaseResp endpoints go through RespTransformer or TransformUtil, and TzBaseV2Resp
 * endpoints through TzRespV2Transformer. Mixing a wrapper with the wrong transformer would not
 * type-check in compose.
 */
package com.pingan.smt.net;

import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.openplatform.address.AddressParam;
import com.garneren.lib.openplatform.resp.AuthSelectRequestCodeResp;
import com.pingan.smt.bean.req.AccountInfoBean;
import com.pingan.smt.bean.req.AccountReqBean;
import com.pingan.smt.bean.req.AddCreditBean;
import com.pingan.smt.bean.req.AddCreditResultBean;
import com.pingan.smt.bean.req.CompanyAuthSelectRequestCodeParam;
import com.pingan.smt.bean.req.FaceSwitchBean;
import com.pingan.smt.bean.req.NewAddCreditBean;
import com.pingan.smt.bean.req.OpenAccountBean;
import com.pingan.smt.bean.req.QRCodeInfoBean;
import com.pingan.smt.bean.req.QRCodeResultBean;
import com.pingan.smt.bean.req.QRCodeScanResultBean;
import com.pingan.smt.bean.req.RecommendParam;
import com.pingan.smt.bean.req.ReqBindAuthCodeBean;
import com.pingan.smt.bean.req.RideConfigResp;
import com.pingan.smt.bean.req.ScanLoginBean;
import com.pingan.smt.bean.resp.AccountInfoResp;
import com.pingan.smt.bean.resp.AccountScoreResp;
import com.pingan.smt.bean.resp.AddCreditResultResp;
import com.pingan.smt.bean.resp.FaceSwitchResp;
import com.pingan.smt.bean.resp.OpenAccountResp;
import com.pingan.smt.bean.resp.RechargeAilpayResp;
import com.pingan.smt.bean.resp.RechargeUnionResp;
import com.pingan.smt.bean.resp.RecommendResp;
import com.pingan.smt.bean.resp.ScanLoginResp;
import com.pingan.smt.bean.resp.TzBaseV2Resp;
import com.pingan.smt.bean.resp.UserInfoToken;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Apis {
    /**
     * A leading slash replaces any path segment of the base URL, so these balance paths resolve
     * against the host root; each body is just the card number in AccountReqBean.
     */
    @POST("/medical/balance/getMedicalBalance")
    Observable<BaseResp<String>> getAccountYibao(@Body AccountReqBean req);


    @POST("/medical/balance/getAccumulationFundBalance")
    Observable<BaseResp<String>> getAccountGjj(@Body AccountReqBean req);


    @POST("/qrcode/onecard/getBalanceByUserId")
    Observable<BaseResp<String>> getAccountChengche(@Body AccountReqBean req);


    @POST("/unipay/newWallet/getWalletBalance")
    Observable<BaseResp<String>> getAccountWallet(@Body AccountReqBean req);

    /**
     * Same request as the string balances above, but the data is parsed as AccountScoreResp.
     */
    @POST("/api/platform/civilizationPoints/getCurrentScore")
    Observable<BaseResp<AccountScoreResp>> getAccountJifen(@Body AccountReqBean req);


    /**
     * No leading slash, so this path is appended to the base URL's own path; the token travels
     * only as a header and no body is sent.
     */
    @POST("api/platform/uap/getTokenByUserSync")
    Observable<BaseResp<UserInfoToken>> getUserInfoToken(@Header("token") String token);

    /**
     * Takes the same RecommendParam as getRecommendLogined below and returns the same type; only
     * the path differs.
     */
    @POST("api/app/servicePools/selectServicePoolsForGuessYouDoingNoLogin")
    Observable<TzBaseV2Resp<RecommendResp>> getRecommend(@Body RecommendParam req);

    @POST("api/app/servicePools/selectServicePoolsForGuessYouDoingLogin")
    Observable<TzBaseV2Resp<RecommendResp>> getRecommendLogined(@Body RecommendParam req);


    @POST("api/platform/unify/auth/loginByScanQR")
    Observable<TzBaseV2Resp<ScanLoginResp>> getScanLogin(@Header("Content-Type") String contentType, @Header("token") String token,@Body ScanLoginBean req);



    @Headers("Content-Type:application/json")
    @POST
    Observable<TzBaseV2Resp<AccountInfoResp>> getAccountInfo(@Url  String url, @Body AccountInfoBean req);



    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<QRCodeInfoBean>> getQRCode(@Url String url, @Body AccountInfoBean req);


    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<QRCodeResultBean>> getQRCodeScanResult(@Url String url, @Body QRCodeScanResultBean req);


    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<RechargeAilpayResp>> getAddCredit(@Url String url, @Body NewAddCreditBean req);


    /**
     * Only the URL is taken, so no request body is declared.
     */
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<RideConfigResp>> getConfigInfo(@Url String url);


    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<OpenAccountResp>> getOpenAccount(@Url String url, @Body OpenAccountBean req);


    /**
     * This uses ApiGenerator's default base URL and returns a list inside TzBaseV2Resp.
     */
    @POST("/api/platform/serviceManage/queryConfigInfoByCode")
    Observable<TzBaseV2Resp<List<FaceSwitchResp>>> queryConfigInfoByCode(@Body FaceSwitchBean req);

    /**
     * The token goes as a header with no body, and the data is a bare String.
     */
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<String>> getQueryPayAccountId(@Url String url,@Header("token") String token);


    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<AddCreditResultResp>> getAddCreditResult(@Url  String url, @Body AddCreditResultBean req);


    /**
     * RideCodeBiz posts this to the same addCredit path as getAddCredit; the two differ in request
     * bean and in the expected response type.
     */
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<TzBaseV2Resp<RechargeUnionResp>> getAddUnionCredit(@Url String url, @Body AddCreditBean req);

    //查询单位列表
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<BaseResp<List<CompanyInfoResp>>> getOpenCompanyList(@Url String url, @Body AddressParam req);

    //查询网关授权请求code
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<BaseResp<AuthSelectRequestCodeResp>> getAuthSelectRequestCode(@Url String url, @Body CompanyAuthSelectRequestCodeParam req);

    //绑定网关授权code
    @Headers({"Content-Type:application/json"})
    @POST
    Observable<BaseResp> bindAuthCode(@Url String url, @Body ReqBindAuthCodeBean req);
}
