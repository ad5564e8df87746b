package com.garneren.lib.net.resp;

import com.garneren.lib.net.ApiV2Error;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observes an unwrapped answer: {@link #onSuccess} with the data; a server's V2 error comes to
 * {@link #onV2Error}, which hands it on to {@link #onError(int, String)}, as does any other failure.
 */
public class BaseRespObserver<T> implements Observer<T>, SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiV2Error) {
            ApiV2Error error = (ApiV2Error) e;
            onV2Error(error.getCode(), error.getMsg());
        } else {
            onError(-1, e.getMessage());
        }
    }

    public void onV2Error(String code, String msg) {
        onError(BaseRespThrowableObserver.toIntCode(code), msg);
    }

    public void onError(int code, String msg) {
    }

    @Override
    public void onComplete() {
    }
}
