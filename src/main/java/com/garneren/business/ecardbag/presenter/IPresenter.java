package com.garneren.business.ecardbag.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A presenter of the e-licence screens: the requests it keeps in {@link #disposables} end with
 * {@link #onDestroy()}.
 */
public interface IPresenter {

    CompositeDisposable disposables = new CompositeDisposable();

    void onDestroy();
}
