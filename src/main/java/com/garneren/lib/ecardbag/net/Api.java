package com.garneren.lib.ecardbag.net;

import com.garneren.lib.ecardbag.net.pamars.CommitRegisterParams;
import com.garneren.lib.ecardbag.net.pamars.EcardBindPamars;
import com.garneren.lib.ecardbag.net.pamars.EcardDetailPamars;
import com.garneren.lib.ecardbag.net.pamars.ErrorRecoveryParams;
import com.garneren.lib.ecardbag.net.pamars.GetCardImgPamars;
import com.garneren.lib.ecardbag.net.pamars.MerryPamars;
import com.garneren.lib.ecardbag.net.pamars.SortPamars;
import com.garneren.lib.ecardbag.net.resq.CardListResp;
import com.garneren.lib.ecardbag.net.resq.EcardCardImg;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.ecardbag.net.resq.EcardQRCode;
import com.garneren.lib.ecardbag.net.resq.EcardRelationResq;
import com.garneren.lib.ecardbag.net.resq.MerryResq;
import com.garneren.lib.net.resp.VoidObject;
import com.pingan.smt.bean.resp.TzBaseV2Resp;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 电子证照接口: the user is named by the "token" header; answers are unwrapped by TzRespV2Transformer.
 */
public interface Api {

    /** 获取电子证照制式: the card types a missing licence can be registered under. */
    @POST(UrlMannager.URL_ECARD_CONFIG_LIST)
    Observable<TzBaseV2Resp<List<CardListResp>>> getCardCatalogue(@Header("token") String token);

    /** 上传电子证照图片: answers the stored image's URL. */
    @Multipart
    @POST(UrlMannager.URL_ECARD_UPLOADIMAge)
    Observable<TzBaseV2Resp<String>> uploadImage(@Header("token") String token, @Header("Content-Type") String contentType, @Part MultipartBody.Part file);

    /** 缺失证照登记 */
    @POST(UrlMannager.URL_ECARD_COMMIT)
    Observable<TzBaseV2Resp<VoidObject>> CommitRegister(@Header("token") String token, @Body CommitRegisterParams params);

    /** 错误更正 */
    @POST(UrlMannager.URL_ECARD_ERRORRECOVERY)
    Observable<TzBaseV2Resp<VoidObject>> CommitErrorRecovery(@Header("token") String token, @Body ErrorRecoveryParams params);

    /** 电子证照详情 */
    @POST(UrlMannager.URL_ECARD_DETAIL)
    Observable<TzBaseV2Resp<List<EcardDetailResq>>> getEcardDetail(@Header("token") String token, @Body EcardDetailPamars params);

    /** 电子证照文件 */
    @POST(UrlMannager.URU_ECARD_FILE)
    Observable<TzBaseV2Resp<MerryResq>> getEcardFile(@Header("token") String token, @Body MerryPamars params);

    /** 证照照面图片 */
    @POST(UrlMannager.URL_ECARD_IDCARD_ZHAOMIAN)
    Observable<TzBaseV2Resp<EcardCardImg>> getCardImage(@Header("token") String token, @Body GetCardImgPamars params);

    /** 查询电子证照二维码 */
    @POST(UrlMannager.URL_ECARD_QRCODE)
    Observable<TzBaseV2Resp<EcardQRCode>> getQrCode(@Header("token") String token, @Body EcardDetailPamars params);

    /** 绑定电子证照 */
    @POST(UrlMannager.URL_ECARD_ADD_LIST)
    Observable<TzBaseV2Resp<Object>> bindEcard(@Header("token") String token, @Body EcardBindPamars params);

    /** 可关联的电子证照 */
    @POST(UrlMannager.URL_ECARD_RELATIONLIST)
    Observable<TzBaseV2Resp<EcardRelationResq>> getEcardRelation(@Header("token") String token);

    /** 更新电子证照排序 */
    @POST(UrlMannager.URL_ECARD_SORT)
    Observable<TzBaseV2Resp<Object>> sortEcard(@Header("token") String token, @Body SortPamars params);
}
