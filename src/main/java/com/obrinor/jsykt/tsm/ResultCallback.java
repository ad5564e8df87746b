package com.obrinor.jsykt.tsm;

/** The answer of a wallet operation: a value, or the wallet's code and message. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}
