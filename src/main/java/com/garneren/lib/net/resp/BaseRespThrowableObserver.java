package com.garneren.lib.net.resp;

import com.garneren.lib.net.ApiV2Error;

import io.reactivex.functions.Consumer;

/** The error half of a subscribe: a server's V2 error to {@link #onV2Error}, anything else to {@link #onError}. */
public class BaseRespThrowableObserver implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        if (e instanceof ApiV2Error) {
            ApiV2Error error = (ApiV2Error) e;
            onV2Error(error.getCode(), error.getMsg());
        } else {
            onError(-1, e.getMessage());
        }
    }

    public void onV2Error(String code, String msg) {
        onError(toIntCode(code), msg);
    }

    public void onError(int code, String msg) {
    }

    static int toIntCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
