/*
 * Presenter base that owns a CompositeDisposable; finish() disposes it and drops the reference, so
 * finish() must be called at most once.
 */
package com.garneren.lib.common.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * presenter 基础类
 */
public class BasePresenter {
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void finish() {
        mDisposables.dispose();
        mDisposables.clear();
        mDisposables = null;
    }
}
