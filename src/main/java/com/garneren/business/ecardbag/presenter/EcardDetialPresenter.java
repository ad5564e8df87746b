/*
 * Loads e-card detail records for an identifier and certificate, and a getMerryFile response for a
 * certificate, through EcardBiz. Both requests show loading first, wait 500 ms, run on the io
 * scheduler and deliver on the Android main thread. Every success and failure path dismisses the
 * indicator. Subscriptions go into the disposables container from IPresenter, which onDestroy
 * clears.
 */
package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.iview.EcardDetailView;
import com.garneren.lib.ecardbag.net.EcardBiz;
import com.garneren.lib.ecardbag.net.pamars.EcardDetailPamars;
import com.garneren.lib.ecardbag.net.pamars.MerryPamars;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.ecardbag.net.resq.MerryResq;
import com.garneren.lib.net.ApiV2Error;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

public class EcardDetialPresenter implements IPresenter {
    private EcardDetailView iview;

    public EcardDetialPresenter(EcardDetailView iview) {
        this.iview = iview;
    }


    public void getDetial(String identifier, String certificateId) {
        iview.showLoadings();
        EcardDetailPamars pamars = new EcardDetailPamars();
        pamars.certificateId = certificateId;
        pamars.identifier = identifier;
        // disposables is not declared here, so it is IPresenter's field; interface fields are
        // static, so every presenter using it shares one container. observeOn moves the view
        // callbacks onto the main thread after the 500 ms delay.
        disposables.add(EcardBiz.ecrdDetail(pamars).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<EcardDetailResq>>() {
            @Override
            public void accept(List<EcardDetailResq> info) throws Exception {
                iview.getDetial(info);
                iview.dismissLoadings();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // API errors carry a code and message for onError; any other throwable contributes
                // only its message text to showServiceError.
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error e = (ApiV2Error) throwable;
                    iview.onError(e.getCode(), e.getMsg());
                } else {
                    iview.showServiceError(throwable.getMessage());
                }
                iview.dismissLoadings();
            }
        }));
    }


    public void getMerryFile(String certificateId) {
        iview.showLoadings();
        MerryPamars pamars = new MerryPamars();
        pamars.certificateId = certificateId;
        disposables.add(EcardBiz.merryResp(pamars)
                .delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MerryResq>() {
                    @Override
                    public void accept(MerryResq info) throws Exception {
                        // The MerryResq value is not read; success only hides the loading
                        // indicator.
                        iview.dismissLoadings();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiV2Error) {
                            ApiV2Error e = (ApiV2Error) throwable;
                            iview.onError(e.getCode(), e.getMsg());
                        } else {
                            iview.showServiceError(throwable.getMessage());
                        }
                        iview.dismissLoadings();
                    }
                }));

    }


    @Override
    public void onDestroy() {
        // clear disposes pending requests but leaves the shared container usable for later adds.
        disposables.clear();
    }
}
