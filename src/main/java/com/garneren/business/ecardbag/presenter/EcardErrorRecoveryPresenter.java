/*
 * Submits pictures, contact details, certificate id and remark through
 * EcardErrorRecoveryBiz.ErrorRegister and reports the outcome to an IEcardDeletionView. The
 * subscription is stored in requestDisposables, so onDestroy can cancel a submission still in
 * flight.
 */
package com.garneren.business.ecardbag.presenter;

import com.garneren.business.ecardbag.biz.EcardErrorRecoveryBiz;
import com.garneren.business.ecardbag.iview.IEcardDeletionView;
import com.garneren.lib.net.resp.VoidObject;

import java.util.ArrayList;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EcardErrorRecoveryPresenter implements IPresenter {


    IEcardDeletionView iEcardDeletionView;
    GetCardCataloguePresenter getCardCataloguePresenter;
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    public EcardErrorRecoveryPresenter(IEcardDeletionView iEcardDeletionView) {
        this.iEcardDeletionView = iEcardDeletionView;

    }

    @Override
    public void onDestroy() {
        // clear keeps the container usable, so a later startCommit is still tracked.
        requestDisposables.clear();
    }



    public void startCommit(ArrayList<String> pictureIds, String realName, String
            mobileNumber, String certificateId, String remark) {
        EcardErrorRecoveryBiz.ErrorRegister( pictureIds, realName, mobileNumber, certificateId, remark).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable requestSubscription) {
                requestDisposables.add(requestSubscription);
            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                iEcardDeletionView.succeed();
            }

            @Override
            public void onError(Throwable throwable) {
                // Every failure, whether an API error or not, reaches the view with an empty code.
                iEcardDeletionView.fail("");
            }
        });

    }
}
