package com.garneren.lib.base;

/** Called once the awaited step (e.g. a sign-in) has happened. */
public interface CallBack {
    void callBack();
}
