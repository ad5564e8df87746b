/*
 * Exposes account balance, score, token and config lookups as RxJava streams for the UI. The first
 * six helpers build an Apis proxy against the explicit city host, send the card number or token,
 * and unwrap the BaseResp with RespTransformer. queryConfigInfoByCode instead uses the default
 * base, unwraps the TzBaseV2Resp with TzRespV2Transformer and returns a Single. Every helper
 * subscribes on the io scheduler and delivers on the main thread, so consumers may touch views
 * directly.
 */
package com.pingan.smt.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;
import com.pingan.smt.bean.req.AccountReqBean;
import com.pingan.smt.bean.req.FaceSwitchBean;
import com.pingan.smt.bean.resp.AccountScoreResp;
import com.pingan.smt.bean.resp.FaceSwitchResp;
import com.pingan.smt.bean.resp.UserInfoToken;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainBiz {

    /**
     * A new proxy is built per call against the city host, and the absolute balance path then
     * resolves at that host's root; the same pattern repeats for the next three balances.
     */
    public static Observable<String> getAccountYibao(String cardNo){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getAccountYibao(new AccountReqBean(cardNo))
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getAccountGjj(String cardNo){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getAccountGjj(new AccountReqBean(cardNo))
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getAccountChengche(String cardNo){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getAccountChengche(new AccountReqBean(cardNo))
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getAccountWallet(String cardNo){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getAccountWallet(new AccountReqBean(cardNo))
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as the string balances, with RespTransformer typed to AccountScoreResp by the
     * interface return type.
     */
    public static Observable<AccountScoreResp> getAccountJifen(String cardNo){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getAccountJifen(new AccountReqBean(cardNo))
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The token is sent only as a header, and the relative path is appended to the city host.
     */
    public static Observable<UserInfoToken> getUserInfoToken(String mToken){
        return ApiGenerator.createApi("https://city-api.example", Apis.class)
                .getUserInfoToken(mToken)
                .compose(RespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<List<FaceSwitchResp>> queryConfigInfoByCode(){
        // The request code is fixed to "25" and callers cannot vary it.
        FaceSwitchBean req = new FaceSwitchBean("25");
        TzRespV2Transformer<List<FaceSwitchResp>> transformer = TzRespV2Transformer.newInstance();
        // singleOrError turns the one-item stream into a Single; an empty stream fails with
        // NoSuchElementException and more than one item with IllegalArgumentException.
        return ApiGenerator.createApi(Apis.class)
                .queryConfigInfoByCode(req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
