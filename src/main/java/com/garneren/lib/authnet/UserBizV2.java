/*
 * Every public method follows one path: it builds a BaseV2Param, or a subclass that adds its own
 * fields, and takes the request path from the FaceUrlManagerV2 singleton. It then calls the
 * matching UserApiV2 method with that path as an argument and passes the returned Observable
 * through unwrap. Only commonFaceAuth, twiceOpenIdCertByFace and personalFaceCert also send a
 * sessionId, ahead of the path. The class keeps no state of its own; each call asks ApiGenerator
 * and FaceUrlManagerV2 again.
 */
package com.garneren.lib.authnet;

import android.content.Context;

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
import com.garneren.lib.authnet.upload.UploadListener;
import com.pingan.smt.bean.resp.TzBaseV2Resp;
import com.pingan.smt.net.TzRespV2Transformer;

import io.reactivex.Observable;

/**
 * The V2 face requests: each sends the captured face (base64 JPEG) and its liveness token as JSON
 * to its path under the SDK's host, and answers the unwrapped data on the main thread, or an
 * ApiV2Error with the server's code and message.
 */
public final class UserBizV2 {
    private UserBizV2() {
    }

    /**
     * Asked on every request rather than held in a field, so each method gets the UserApiV2 that
     * ApiGenerator hands out at that moment.
     */
    private static UserApiV2 api() {
        return ApiGenerator.createApi(UserApiV2.class);
    }

    /**
     * Paths are not fixed on the API interface but read here and passed in per call, so a path
     * changes in FaceUrlManagerV2 alone.
     */
    private static FaceUrlManagerV2 urls() {
        return FaceUrlManagerV2.getInstance();
    }

    /**
     * The envelope's type argument becomes the Observable's type, e.g. TzBaseV2Resp<TwiceCertResp>
     * from the API turns into Observable<TwiceCertResp> for the caller.
     */
    private static <T> Observable<T> unwrap(Observable<TzBaseV2Resp<T>> call) {
        return call.compose(TzRespV2Transformer.<T>newInstance());
    }

    /**
     * Sends the plain BaseV2Param: only the image, its token and the default app and device
     * fields, with the session ahead of the path.
     */
    public static Observable<CommonFaceCertResp> commonFaceAuth(String imageData, String token, String sessionId) {
        return unwrap(api().commonFaceAuth(sessionId, urls().geCommonFaceAuth(), new BaseV2Param(imageData, token)));
    }

    public static Observable<TwiceCertResp> twiceOpenIdCertByFace(String imageData, String token, String sessionId) {
        return unwrap(api().twiceOpenIdCertByFace(sessionId, urls().getGetTwiceOpenidCertByFace(), new BaseV2Param(imageData, token)));
    }

    public static Observable<PinganFaceCertResp> personalFaceCert(String imageData, String token, String sessionId) {
        return unwrap(api().personalFaceCert(sessionId, urls().getPinganFaceCertUrl(), new BaseV2Param(imageData, token)));
    }

    /**
     * Answers Object, so the data reaches the caller untyped; corQrCodeCertByFace,
     * legalCertificationQrCode, getCorTicketByFace and faceCertV2 do the same.
     */
    public static Observable<Object> qrCodeCertByFace(String imageData, String token, String operationCode) {
        return unwrap(api().qrCodeCertByFace(urls().getQrCodeCertByFace(), new FaceCertByQrCodeV2Param(imageData, token, operationCode)));
    }

    public static Observable<Object> corQrCodeCertByFace(String imageData, String token, String operationCode, String qrSerialNum) {
        return unwrap(api().corQrCodeCertByFace(urls().getCorQrCodeCertByFace(),
                new CorFaceCertByQrCodeV2Param(imageData, token, operationCode, qrSerialNum)));
    }

    public static Observable<GetCorListByFaceResp> getCorInfoListByFace(String imageData, String token, String appId, String cardNo) {
        GetCorInfoListByFaceV2Param param = new GetCorInfoListByFaceV2Param(imageData, token, cardNo);
        // Replaces the appId that BaseV2Param fills from UrlConstants.appId with the caller's
        // value; this is the only method that changes a base field after construction.
        param.appId = appId;
        return unwrap(api().getCorInfoListByFace(urls().getCorInfoListByFace(), param));
    }

    public static Observable<LegalFaceCertResp> legalMobileCertification(String imageData, String token, String corId) {
        // The API method and body are named corMobileFaceCert and CorFaceCertV2Param; the answer's
        // ticket arrives in LegalFaceCertResp.
        return unwrap(api().corMobileFaceCert(urls().getCorMobileFaceCert(), new CorFaceCertV2Param(imageData, token, corId)));
    }

    public static Observable<Object> legalCertificationQrCode(String imageData, String token, String qrSerialNum) {
        return unwrap(api().legalFaceCertByQrCode(urls().getLegalFaceCertByQrCode(),
                new LegalFaceCertByQrCodeV2Param(imageData, token, qrSerialNum)));
    }

    public static Observable<Object> getCorTicketByFace(String imageData, String token, String corId, String handlerId) {
        return unwrap(api().getCorTicketByFace(urls().getCorTicketByFace(),
                new GetCorTicketByFaceV2Param(imageData, token, corId, handlerId)));
    }

    public static Observable<GetTicketByFaceResp> getTicketByFace(String imageData, String token, String mobile) {
        return unwrap(api().getTicketByFace(urls().getTicketByFace(), new GetTicketByFaceV2Param(imageData, token, mobile)));
    }

    public static Observable<Object> faceCertV2(String imageData, String token, String businessCode) {
        // The path comes from faceAuthV2ByBusinessCode whatever businessCode is; the code travels
        // only in the body.
        return unwrap(api().faceCertV2(urls().faceAuthV2ByBusinessCode(), new FaceCertV2Param(imageData, token, businessCode)));
    }

    /** The face check of a registration; the body is JSON, so the listener hears of no upload progress. */
    public static Observable<PinganFaceCertResp> pinganFaceCertFromRegist(Context context, String imageData, String token,
                                                                          String cardNo, String cardType, String name,
                                                                          String operationalCode, UploadListener listener) {
        // The registration body takes its arguments in the constructor's order: card number, card
        // type, name, then operationalCode.
        return unwrap(api().pinganFaceCertFromRegistV2(urls().getPinganFaceCertUrlFromRegist(),
                new FaceRegistV2Param(imageData, token, cardNo, cardType, name, operationalCode)));
    }
}
