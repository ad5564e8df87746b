/*
 * Wraps an AsyncAction in an RxJava Observable that runs on the io scheduler and delivers each
 * emitted value to an AsyncCallback on the Android main thread. The lifecycle transformer is
 * composed after observeOn so it can cut the stream when its owner ends. The returned Disposable
 * lets the caller cancel the call as well.
 */
package com.garneren.business.workspace.util;

import com.garneren.business.workspace.AsyncAction;
import com.garneren.business.workspace.AsyncCallback;
import com.garneren.lib.log.PascLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Runs an action on the io scheduler and hands its results to a callback on the main thread. */
public final class AsyncUtils {
    private AsyncUtils() {
    }

    /** {@code lifecycle} ends the call with its owner (e.g. when the page's view goes away). */
    public static <T> Disposable asyncCall(ObservableTransformer<T, T> lifecycle, final AsyncAction<T> action,
                                           final AsyncCallback<T> callback) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // The action may emit any number of values through emitter. onComplete follows
                // only if run returns normally, and an exception thrown by run reaches the error
                // consumer instead.
                action.run(emitter);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        callback.deliver(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Failures are only logged, and callback.deliver is not called for them.
                        PascLog.e("AsyncUtils", String.valueOf(e));
                    }
                });
    }
}
