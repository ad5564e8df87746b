/*
 * Declares one method, onDestroy, which takes no arguments and returns nothing.
 */
package com.pingan.business.face.platform.presenter;

public interface IPresenter {
    void onDestroy();
}
