package com.garneren.lib.widget;

/**
 * A click handed back to a screen (toolbar buttons).
 */
public interface ICallBack {
    void callBack();
}
