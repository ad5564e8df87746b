/*
 * Builds request bodies for EsscApi and returns Singles ready for UI code. Every method follows
 * the same chain. It fills a parameter object, creates the API through ApiGenerator, and composes
 * a RespTransformer that turns the BaseResp-wrapped Single into one of the bare payload type. It
 * then subscribes on the IO scheduler and observes on the Android main thread. Requests therefore
 * run off the main thread, while results and errors arrive where UI code can act on them. Both
 * upload methods parse a caller's JSON string into SignBean with fastjson before building the
 * request.
 */
package com.garneren.businessecard.api;

import com.alibaba.fastjson.JSON;
import com.garneren.businessecard.model.SDKTokenParam;
import com.garneren.businessecard.model.SDKTokenResp;
import com.garneren.businessecard.model.SignBean;
import com.garneren.businessecard.model.SignCardResp;
import com.garneren.businessecard.model.SignTokenResp;
import com.garneren.businessecard.model.SignUploadParam;
import com.garneren.businessecard.model.req.GetSAuthTokenParam;
import com.garneren.businessecard.model.req.GetSignCardResultParam;
import com.garneren.businessecard.model.req.GetSignCardTokenParam;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

public class EsscClient {

    public static Single<SignTokenResp> getSdkSignAuth(String idCard, String name, String signNo) {
        // A new transformer is made per call because its type parameter must match this method's
        // payload.
        final RespTransformer<SignTokenResp> transformer = RespTransformer.newInstance();
        GetSAuthTokenParam param = new GetSAuthTokenParam();
        param.idCard = idCard;
        param.name = name;
        param.signNo = signNo;
        // subscribeOn decides where the network call runs, and observeOn moves delivery back to
        // the main thread. Swapping or dropping them would change which thread subscribers run on.
        return ApiGenerator.createApi(EsscApi.class).getSdkSignAuth(param).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<VoidObject> uploadResultOfSignCard(String userId, String json) {
        final RespTransformer<VoidObject> transformer = RespTransformer.newInstance();
        SignUploadParam signUploadParam = new SignUploadParam();
        // Parsing happens while the Single is being built, so malformed JSON throws here rather
        // than arriving as an error in the stream.
        signUploadParam.setCallbackData(JSON.parseObject(json, SignBean.class));
        return ApiGenerator.createApi(EsscApi.class).uploadResultOfSignCard(userId, signUploadParam).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Single<SignCardResp> getResultOfSignCard(String userId) {
        final RespTransformer<SignCardResp> transformer = RespTransformer.newInstance();
        // This request sends no body, only userId as the "token" header.
        return ApiGenerator.createApi(EsscApi.class).getResultOfSignCard(userId).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    public static Single<SDKTokenResp> getSdkToken(String idCard, String tokenType) {
        final RespTransformer<SDKTokenResp> transformer = RespTransformer.newInstance();
        SDKTokenParam param = new SDKTokenParam();
        param.setTokenType(tokenType);
        // idCard fills the "token" header, and only tokenType goes in the body.
        return ApiGenerator.createApi(EsscApi.class).getSdkToken(idCard, param).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Single<SDKTokenResp> getSdkTokenByIdCard(String idCard, String name, String tokenType) {
        final RespTransformer<SDKTokenResp> transformer = RespTransformer.newInstance();
        GetSignCardTokenParam param = new GetSignCardTokenParam();
        param.idCard = idCard;
        param.name = name;
        param.tokenType = tokenType;
        // Unlike getSdkToken, this sends ID card and name in the body and uses no header.
        return ApiGenerator.createApi(EsscApi.class).getSdkTokenByIdCard(param).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    public static Single<SignCardResp> getSignCardResultByIdCard(String idCard, String userName) {
        final RespTransformer<SignCardResp> transformer = RespTransformer.newInstance();
        GetSignCardResultParam param = new GetSignCardResultParam();
        param.idCard = idCard;
        param.userName = userName;
        // Identity goes in the body as idCard and userName.
        return ApiGenerator.createApi(EsscApi.class).getSignCardResultByIdCard(param).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Single<VoidObject> saveAndUploadResult(String si_no, String name, String callbackData) {
        final RespTransformer<VoidObject> transformer = RespTransformer.newInstance();
        SignUploadParam signUploadParam = new SignUploadParam();
        signUploadParam.name = name;
        // The first argument becomes si_no. EsscCardManager passes its userId here.
        signUploadParam.si_no = si_no;
        // The parsed SignBean goes into the body under callback_json, next to name and si_no.
        signUploadParam.setCallbackData(JSON.parseObject(callbackData, SignBean.class));
        return ApiGenerator.createApi(EsscApi.class).saveAndUploadResult(signUploadParam).compose(transformer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
