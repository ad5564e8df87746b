package com.pingan.smt.presenter;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.openplatform.address.AddressParam;
import com.garneren.lib.openplatform.network.TransformUtil;
import com.pingan.smt.net.Apis;

import java.util.List;

import vl.a_2;
import vl.b_2;
import xl.g_2;

public class GetCompanypresenter {
    public a_2 disposables = new a_2();

    public void destroy() {
        disposables.d();
        disposables = null;
    }

    public void getCompanyList(final String appId, final String token,
                               final IGetCompanyCallback callback) {
        String host = AppProxy.getInstance().getHost();
        String url = host + "/api/opening/openPlatform/everyTime/getAuthDataSources.do";
        AddressParam addressParam = new AddressParam();
        addressParam.appId = appId;
        addressParam.token = token;
        addressParam.userDataType = "enterprise";
        Apis apis = ApiGenerator.createApi(Apis.class);
        b_2 disposable =
                apis.getOpenCompanyList(url, addressParam).e(TransformUtil.getTransformer())
                        .t(cn.a_2.b()).p(tl.a_2.a())
                        .r(new g_2<List<CompanyInfoResp>>() {
                                @Override
                                public void accept(List<CompanyInfoResp> companyList) {
                                    if (companyList == null || companyList.size() == 0) {
                                        callback.onEmpty();
                                    } else {
                                        callback.onSuccess(companyList);
                                    }
                                }
                        }, new BaseRespThrowableObserver() {
                            @Override
                            public void onError(int code, String msg) {
                                callback.onFailed(String.valueOf(code), msg);
                            }
                        });
        disposables.c(disposable);
    }

    public interface IGetCompanyCallback {
        void onSuccess(List<CompanyInfoResp> companyList);

        void onEmpty();

        void onFailed(String eCode, String eMsg);

    }
}
