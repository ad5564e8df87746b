package com.garneren.lib.hybrid.callback;

/** Answers one bridge call, with the JSON text that reaches the other side. */
public interface CallBackFunction {
    void onCallBack(String data);
}
