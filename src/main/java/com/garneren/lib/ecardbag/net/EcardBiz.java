/*
 * Wraps the e-licence endpoints for the signed-in user. Each method asks ApiGenerator for an Api,
 * puts the current token in the header and composes TzRespV2Transformer, so callers get the
 * payload instead of the TzBaseV2Resp wrapper. No scheduler is set here, so the caller chooses the
 * subscribe and observe threads.
 */
package com.garneren.lib.ecardbag.net;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.ecardbag.net.pamars.EcardBindPamars;
import com.garneren.lib.ecardbag.net.pamars.EcardDetailPamars;
import com.garneren.lib.ecardbag.net.pamars.GetCardImgPamars;
import com.garneren.lib.ecardbag.net.pamars.MerryPamars;
import com.garneren.lib.ecardbag.net.pamars.SortPamars;
import com.garneren.lib.ecardbag.net.resq.EcardCardImg;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.ecardbag.net.resq.EcardQRCode;
import com.garneren.lib.ecardbag.net.resq.EcardRelationResq;
import com.garneren.lib.ecardbag.net.resq.MerryResq;
import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.net.TzRespV2Transformer;

import java.util.List;

import io.reactivex.Observable;

/**
 * The e-licence requests of the current user (its token is read at call time), answers unwrapped
 * on the main thread.
 */
public class EcardBiz {

    private static Api api() {
        return ApiGenerator.createApi(Api.class);
    }

    /**
     * The token is read when the wrapper method runs, not at subscription. An Observable built
     * before login or before a token change still sends the old token.
     */
    private static String token() {
        return AppProxy.getInstance().getUserManager().getToken();
    }

    public static Observable<List<EcardDetailResq>> ecrdDetail(EcardDetailPamars pamars) {
        // The explicit type witness lets newInstance infer the payload type inside the compose
        // call.
        return api().getEcardDetail(token(), pamars).compose(TzRespV2Transformer.<List<EcardDetailResq>>newInstance());
    }

    public static Observable<MerryResq> merryResp(MerryPamars pamars) {
        return api().getEcardFile(token(), pamars).compose(TzRespV2Transformer.<MerryResq>newInstance());
    }

    public static Observable<EcardCardImg> idCardZhaomian(String certificateId) {
        // Only certificateId is set; the request's other fields keep their defaults.
        GetCardImgPamars pamars = new GetCardImgPamars();
        pamars.certificateId = certificateId;
        return api().getCardImage(token(), pamars).compose(TzRespV2Transformer.<EcardCardImg>newInstance());
    }

    public static Observable<EcardQRCode> checkQrCode(EcardDetailPamars pamars) {
        return api().getQrCode(token(), pamars).compose(TzRespV2Transformer.<EcardQRCode>newInstance());
    }

    public static Observable<Object> ecrdBind(EcardBindPamars pamars) {
        return api().bindEcard(token(), pamars).compose(TzRespV2Transformer.<Object>newInstance());
    }

    /**
     * There is no request body; the token alone names whose linkable cards come back.
     */
    public static Observable<EcardRelationResq> getEcardRelation() {
        return api().getEcardRelation(token()).compose(TzRespV2Transformer.<EcardRelationResq>newInstance());
    }

    public static Observable<Object> ecrdSort(SortPamars pamars) {
        return api().sortEcard(token(), pamars).compose(TzRespV2Transformer.<Object>newInstance());
    }
}
