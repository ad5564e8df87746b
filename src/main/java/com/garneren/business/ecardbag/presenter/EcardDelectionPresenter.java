/*
 * Submits a card deficiency registration through EcardDeficiencyBiz and reports success or the API
 * error code to an IEcardDeletionView. Catalogue loading is delegated to an inner
 * GetCardCataloguePresenter bound to a second view. Each submission's subscription is kept in a
 * private CompositeDisposable, so onDestroy can cancel it.
 */
package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.biz.EcardDeficiencyBiz;
import com.garneren.business.ecardbag.iview.ICardCatalogueListView;
import com.garneren.business.ecardbag.iview.IEcardDeletionView;
import com.garneren.lib.net.ApiV2Error;
import com.garneren.lib.net.resp.VoidObject;

import java.util.ArrayList;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EcardDelectionPresenter implements IPresenter {

    IEcardDeletionView iEcardDeletionView;
    GetCardCataloguePresenter getCardCataloguePresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public EcardDelectionPresenter(IEcardDeletionView iEcardDeletionView, ICardCatalogueListView viewList) {
        this.iEcardDeletionView = iEcardDeletionView;
        // Built with viewList, so catalogue results go to that view rather than to
        // iEcardDeletionView.
        getCardCataloguePresenter = new GetCardCataloguePresenter(viewList);

    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear alone, also makes any later add dispose its subscription at once,
        // so a commit started after onDestroy is cancelled immediately.
        disposables.dispose();
        disposables.clear();
    }

    public void getCardList() {

    }

    public void getCardCatalogue() {

        getCardCataloguePresenter.getList();
    }

    public void startCommit(ArrayList<String> pictureIds, String cardSourceNature, String realName, String
            mobileNumber, String certificateId, String certificateType, String remark) {
        // No loading indicator is shown for this request; the view hears only succeed or fail.
        EcardDeficiencyBiz.dificiencyRegister(pictureIds, cardSourceNature, realName, mobileNumber, certificateId, certificateType, remark).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable requestSubscription) {
                disposables.add(requestSubscription);
            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                iEcardDeletionView.succeed();
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ApiV2Error) {
                    ApiV2Error e = (ApiV2Error) throwable;
                    iEcardDeletionView.fail(e.getCode());

                } else {
                    // Non-API failures have no code, so the view gets an empty string.
                    iEcardDeletionView.fail("");
                }
            }
        });

    }
}
