/*
 * Fetches recommended services and performs scan-to-login. Each method returns a Single unwrapped
 * by TzRespV2Transformer, subscribed on io and delivered on the main thread.
 */
package com.pingan.smt.net;

import app.util.AppContextHolder;
import app.util.PackageUtils;
import com.garneren.lib.net.ApiGenerator;
import com.pingan.smt.bean.req.RecommendParam;
import com.pingan.smt.bean.req.ScanLoginBean;
import com.pingan.smt.bean.resp.RecommendResp;
import com.pingan.smt.bean.resp.ScanLoginResp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServiceBiz {


    public static Single<RecommendResp> getRecommendService(){
        // The request holds fixed values "2" and "0" around the app's version name, looked up by
        // package name on each call. AppContextHolder must already hold a context, or
        // getPackageName fails on null.
        RecommendParam req = new RecommendParam("2", PackageUtils.INSTANCE.getVersionName(AppContextHolder.INSTANCE.getAppContext().getPackageName()),"0");
        TzRespV2Transformer<RecommendResp> transformer = TzRespV2Transformer.newInstance();
        return ApiGenerator.createApi(Apis.class)
                .getRecommend(req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same request as getRecommendService; only the endpoint path differs.
     */
    public static Single<RecommendResp> getRecommendServiceLogin(){
        RecommendParam req = new RecommendParam("2", PackageUtils.INSTANCE.getVersionName(AppContextHolder.INSTANCE.getAppContext().getPackageName()),"0");
        TzRespV2Transformer<RecommendResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getRecommendLogined(req)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<ScanLoginResp> getScanServiceLogin(String scanUrl,String token){
        // The scanned URL becomes the body, the token goes as a header, and Content-Type must be
        // passed explicitly because getScanLogin takes it as an argument.
        ScanLoginBean mScanLoginBean = new ScanLoginBean(scanUrl);

        TzRespV2Transformer<ScanLoginResp> transformer = TzRespV2Transformer.newInstance();
        return  ApiGenerator.createApi(Apis.class)
                .getScanLogin("application/json",token,mScanLoginBean)
                .compose(transformer)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
