/*
 * Requests a gateway authorization request code for a chosen company. The single method fills a
 * request bean from its arguments, posts it to the UrlManager address, unwraps the BaseResp with
 * TransformUtil, subscribes on io and delivers on the main thread.
 */
package com.pingan.smt.net;

import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.openplatform.network.TransformUtil;
import com.garneren.lib.openplatform.network.UrlManager;
import com.garneren.lib.openplatform.resp.AuthSelectRequestCodeResp;
import com.pingan.smt.bean.req.CompanyAuthSelectRequestCodeParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CompanyOpenBiz {
    /**
     * A fresh request bean is filled on each call, and the company object is attached unchanged as
     * authData.
     */
    public static Observable<AuthSelectRequestCodeResp> getAuthSelectResquestCode(String appId,
                                                                                  String token,String userDataType,
                                                                                  CompanyInfoResp companyInfoResp){
        CompanyAuthSelectRequestCodeParam mReq = new CompanyAuthSelectRequestCodeParam();
        mReq.appId = appId;
        mReq.token = token;
        mReq.userDataType = userDataType;
        mReq.authData = companyInfoResp;
        // The proxy uses the default base, but the @Url argument supplies the full address, so the
        // base does not affect where this goes.
        return  ApiGenerator.createApi(Apis.class)
                .getAuthSelectRequestCode(UrlManager.GET_AUTH_SELECT_REQUEST_CODE,mReq)
                .compose(TransformUtil.getTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
