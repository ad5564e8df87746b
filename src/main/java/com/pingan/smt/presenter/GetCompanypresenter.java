/*
 * Fetches the companies a user has authorised for an open-platform app and reports the result
 * through IGetCompanyCallback. getCompanyList builds the request from the host, app id and token,
 * runs it on the io scheduler and delivers the result on the main thread. Each subscription is
 * added to the shared disposables, so destroy can cancel requests that are still running.
 */
package com.pingan.smt.presenter;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.openplatform.address.AddressParam;
import com.garneren.lib.openplatform.network.TransformUtil;
import com.pingan.smt.net.Apis;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetCompanypresenter {
    /**
     * Holds every request subscription started by getCompanyList. destroy disposes it and then
     * sets it to null, so no request may be started after destroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public void destroy() {
        disposables.dispose();
        disposables = null;
    }

    public void getCompanyList(final String appId, final String token,
                               final IGetCompanyCallback callback) {
        String host = AppProxy.getInstance().getHost();
        String url = host + "/api/opening/openPlatform/everyTime/getAuthDataSources.do";
        AddressParam addressParam = new AddressParam();
        addressParam.appId = appId;
        addressParam.token = token;
        // Asks only for enterprise-type data sources for this app and token.
        addressParam.userDataType = "enterprise";
        Apis apis = ApiGenerator.createApi(Apis.class);
        Disposable disposable =
                apis.getOpenCompanyList(url, addressParam).compose(TransformUtil.<List<CompanyInfoResp>>getTransformer())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<CompanyInfoResp>>() {
                                @Override
                                public void accept(List<CompanyInfoResp> companyList) {
                                    // A null or zero-length list goes to onEmpty instead of
                                    // onSuccess, so onSuccess always receives at least one
                                    // company.
                                    if (companyList == null || companyList.size() == 0) {
                                        callback.onEmpty();
                                    } else {
                                        callback.onSuccess(companyList);
                                    }
                                }
                        }, new BaseRespThrowableObserver() {
                            @Override
                            public void onError(int code, String msg) {
                                // Numeric error codes are passed on as strings, so 401 becomes
                                // "401".
                                callback.onFailed(String.valueOf(code), msg);
                            }
                        });
        disposables.add(disposable);
    }

    public interface IGetCompanyCallback {
        void onSuccess(List<CompanyInfoResp> companyList);

        void onEmpty();

        void onFailed(String eCode, String eMsg);

    }
}
