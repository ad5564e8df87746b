package com.garneren.lib.authnet.resp;

import com.garneren.lib.net.resp.BaseRespObserver;

/**
 * The auth SDK's observer of an unwrapped answer: the data to onSuccess; a server error to
 * onError(code, msg), which hands the message on to onError(msg); any other failure likewise
 * with code "-1".
 */
public class BaseRespV2Observer<T> extends BaseRespObserver<T> {

    @Override
    public void onV2Error(String code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onError(int code, String msg) {
        onError(String.valueOf(code), msg);
    }

    public void onError(String code, String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }
}
