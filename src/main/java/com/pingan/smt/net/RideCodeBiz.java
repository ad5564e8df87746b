/*
 * Wraps the ride-code and one-card account endpoints as Singles for the UI. Each method builds its
 * request bean and calls an Apis @Url endpoint. Most addresses are EnvironmentSwitchUtil's root
 * path plus a fixed suffix, but QuerPayAccountId uses a hard-coded address. Every method unwraps
 * the TzBaseV2Resp with TzRespV2Transformer, turns the one-item stream into a Single with
 * singleOrError, subscribes on io and delivers on the main thread. A failing server code reaches
 * the caller as an ApiV2Error after TzNetV2ObserverManager has been notified.
 */
package com.pingan.smt.net;

import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.req.AccountInfoBean;
import com.pingan.smt.bean.req.AddCreditBean;
import com.pingan.smt.bean.req.AddCreditResultBean;
import com.pingan.smt.bean.req.NewAddCreditBean;
import com.pingan.smt.bean.req.OpenAccountBean;
import com.pingan.smt.bean.req.QRCodeInfoBean;
import com.pingan.smt.bean.req.QRCodeResultBean;
import com.pingan.smt.bean.req.QRCodeScanResultBean;
import com.pingan.smt.bean.req.RideConfigResp;
import com.pingan.smt.bean.resp.AccountInfoResp;
import com.pingan.smt.bean.resp.AddCreditResultResp;
import com.pingan.smt.bean.resp.OpenAccountResp;
import com.pingan.smt.bean.resp.RechargeAilpayResp;
import com.pingan.smt.bean.resp.RechargeUnionResp;
import com.pingan.smt.util.EnvironmentSwitchUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RideCodeBiz {

    /**
     * The token is sent as a header with no body. The response is a BaseV2Resp, so
     * TzRespV2Transformer unwraps it.
     */
    public static Single<String> QuerPayAccountId(String token) {
        // This address is absolute and fixed, so unlike the other methods here it does not follow
        // EnvironmentSwitchUtil's root path.
        return  ApiGenerator.createApi(Apis.class)
                .getQueryPayAccountId("https://city-api.example/api/platform/account/queryPayAccountId",token)
                .compose(TzRespV2Transformer.newInstance())
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Single<AccountInfoResp> QueryAccountInfo(String accountId) {
        // accountId is the only field sent; QueryQRCode builds the same bean for a different
        // endpoint.
        AccountInfoBean req = new AccountInfoBean(accountId);
        // The transformer type must match the response wrapper: TzBaseV2Resp needs
        // TzRespV2Transformer, and BaseV2Resp needs TzRespV2Transformer.
        TzRespV2Transformer<AccountInfoResp> transformer = TzRespV2Transformer.newInstance();
        // The root path is read on every call, so an environment switch takes effect on the next
        // request without rebuilding anything.
        return  ApiGenerator.createApi(Apis.class)
                .getAccountInfo(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/queryBalance",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Single<RechargeAilpayResp> QueryAddCredit(String amount, String orderId, String payType, String openId) {
        // Arguments reach NewAddCreditBean in the order they arrive: amount, orderId, payType,
        // openId.
        NewAddCreditBean req = new NewAddCreditBean(amount, orderId, payType, openId);
        TzRespV2Transformer<RechargeAilpayResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getAddCredit(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/addCredit",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<AddCreditResultResp> QueryAddCreditResult(String orderId){
        // orderId is the only field sent.
        AddCreditResultBean req = new AddCreditResultBean(orderId);
        TzRespV2Transformer<AddCreditResultResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getAddCreditResult(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/getAddCreditResult",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<RechargeUnionResp> QueryAddUnionCredit(String orderId, String amount, String payType, String returnUrl) {
        // Posts to the same addCredit suffix as QueryAddCredit, but puts orderId before amount in
        // AddCreditBean, adds a returnUrl and expects RechargeUnionResp.
        AddCreditBean req  = new AddCreditBean(orderId, amount, payType, returnUrl);
        TzRespV2Transformer<RechargeUnionResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getAddUnionCredit(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/addCredit",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No body is sent. The response is a BaseV2Resp, so the plain TzRespV2Transformer is used.
     */
    public static Single<RideConfigResp> QueryConfigInfo() {
        TzRespV2Transformer<RideConfigResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getConfigInfo(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/config/getConfigInfo")
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<OpenAccountResp> QueryOpenAccount(String orderId, String openId, String accountId) {
        // The bean takes accountId before openId, the reverse of this method's parameter order,
        // plus a fixed fourth value "20370124" that callers cannot change.
        OpenAccountBean req = new OpenAccountBean(orderId,accountId,openId,"20370124");
        TzRespV2Transformer<OpenAccountResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getOpenAccount(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/openAccount",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Single<QRCodeInfoBean> QueryQRCode(String accountId) {
        AccountInfoBean req = new AccountInfoBean(accountId);
        TzRespV2Transformer<QRCodeInfoBean> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getQRCode(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/getQRCode",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The response is a BaseV2Resp, not a TzBaseV2Resp, so TzRespV2Transformer is used here.
     */
    public static Single<QRCodeResultBean> QueryQRCodeScanResult(String qrcode) {
        // The scanned qrcode string is wrapped unchanged as the only field of the body.
        QRCodeScanResultBean req = new QRCodeScanResultBean(qrcode);
        TzRespV2Transformer<QRCodeResultBean> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getQRCodeScanResult(EnvironmentSwitchUtil.getRootPath() + "/qrcode/onecard/getQRCodeScanResult",req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
