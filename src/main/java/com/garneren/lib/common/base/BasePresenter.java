package com.garneren.lib.common.base;

import vl.a_2;

/**
 * presenter 基础类
 */
public class BasePresenter {
    private a_2 mDisposables = new a_2();

    /**
     * This sets mDisposables to null, so a second call throws NullPointerException.
     */
    public void finish() {
        mDisposables.dispose();
        mDisposables.d();
        mDisposables = null;
    }
}
