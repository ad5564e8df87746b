/*
 * Sends a new card order to the server through EcardBiz.ecrdSort. Once the server accepts it, the
 * same order is written into EcardDataManager's cached e-card list before the EcardSortView is
 * notified. On failure the cache is left untouched and the error is reported as an API code and
 * message or a service error string.
 */
package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.iview.EcardSortView;
import com.garneren.lib.ecardbag.EcardDataManager;
import com.garneren.lib.ecardbag.net.EcardBiz;
import com.garneren.lib.ecardbag.net.pamars.SortPamars;
import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;
import com.garneren.lib.net.ApiV2Error;

import java.util.ArrayList;
import java.util.List;

import reactive.ResultConsumer;

public class EcardSortPresenter implements IPresenter {


    private EcardSortView iview;

    public EcardSortPresenter(EcardSortView iview) {
        this.iview = iview;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    /**
     * datas is final so the success callback can capture it; its order drives both the request and
     * the cache update.
     */
    public void sort(final List<EcardInfoResq.EcardInfoBean> datas) {
        iview.showLoadings();
        SortPamars pamars = new SortPamars();

        pamars.identifierList = new ArrayList<>();

        for (EcardInfoResq.EcardInfoBean resq : datas) {
            // Only each card's identifier is sent, in the order of datas; an empty list sends an
            // empty identifierList.
            SortPamars.SortBean bean = new SortPamars.SortBean(resq.identifier);
            pamars.identifierList.add(bean);
        }
        disposables.add(EcardBiz.ecrdSort(pamars).subscribe(new ResultConsumer<Object>() {
            @Override
            public void accept(Object info) throws Exception {

                // The cache changes only after the server accepts the order, so a failed request
                // leaves the old cached order.
                EcardDataManager.getInstance().updataEcardListCacheFromSorted(datas);
                iview.dismissLoadings();
                iview.onSort(info);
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


}
