/*
 * Loads the e-card relation list and submits a chosen set of relations as a bulk bind through
 * EcardBiz, reporting to an EcardRelevancyView. Both calls show loading first and dismiss it
 * before any other view callback. A successful bind also posts an e-card-list-added event through
 * EventBusUtils. Subscriptions join the static disposables container inherited from IPresenter.
 */
package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.iview.EcardRelevancyView;
import com.garneren.business.ecardbag.utils.EventBusUtils;
import com.garneren.lib.ecardbag.net.EcardBiz;
import com.garneren.lib.ecardbag.net.pamars.EcardBindPamars;
import com.garneren.lib.ecardbag.net.resq.EcardRelationResq;
import com.garneren.lib.net.ApiV2Error;

import java.util.ArrayList;
import java.util.List;

import reactive.ResultConsumer;

public class EcardRelevancyPresenter implements IPresenter {
    private EcardRelevancyView iview;

    public EcardRelevancyPresenter(EcardRelevancyView iview) {
        this.iview = iview;
    }


    /**
     * Each relation is copied into a bind entry with the same five fields, in list order; an empty
     * list still sends a request with an empty bindCardList.
     */
    public void commitInfo(List<EcardRelationResq.EcardRelationInfo> bindInfos) {
        EcardBindPamars pamars = new EcardBindPamars();
        pamars.bindCardList = new ArrayList<>();
        for (int i = 0; i < bindInfos.size(); i++) {
            EcardBindPamars.EcardBindPamarsInfo info = new EcardBindPamars.EcardBindPamarsInfo();
            EcardRelationResq.EcardRelationInfo resp = bindInfos.get(i);
            info.cardStatus = resp.cardStatus;
            info.configValue = resp.configValue;
            info.sequence = resp.sequence;
            info.identifier = resp.identifier;
            info.certificateId = resp.certificateId;
            pamars.bindCardList.add(info);
        }
        // Loading appears only after the parameters are built, so a null bindInfos fails at size()
        // before the indicator shows.
        iview.showLoadings();

        disposables.add(EcardBiz.ecrdBind(pamars).
                subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object info) throws Exception {
                        // The list-added event goes out first; then the indicator is hidden and
                        // the raw response is handed to bindALl.
                        EventBusUtils.postEcardListAdded();
                        iview.dismissLoadings();
                        iview.bindALl(info);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iview.dismissLoadings();
                        if (throwable instanceof ApiV2Error) {
                            ApiV2Error e = (ApiV2Error) throwable;
                            iview.onError(e.getCode(), e.getMsg());
                        } else {
                            iview.showServiceError(throwable.getMessage());
                        }
                    }
                }));
    }

    public void getEcardRelation() {
        iview.showLoadings();
        disposables.add(EcardBiz.getEcardRelation().subscribe(new ResultConsumer<EcardRelationResq>() {
            @Override
            public void accept(EcardRelationResq info) throws Exception {
                iview.dismissLoadings();
                iview.getEcardRelation(info);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                iview.dismissLoadings();
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error e = (ApiV2Error) throwable;
                    // Fetch failures go to onListError instead of onError; a non-API throwable
                    // yields an empty code and message.
                    iview.onListError(e.getCode(), e.getMsg());
                } else {
                    iview.onListError("", "");
                }


            }
        }));
    }


    @Override
    public void onDestroy() {
        // Clears the shared container, disposing any bind or fetch still pending.
        disposables.clear();
    }
}
