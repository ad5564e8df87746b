package com.garneren.business.workspace;

import io.reactivex.ObservableEmitter;

/** Work done off the main thread; it emits its result. */
public abstract class AsyncAction<T> {
    protected abstract void onAction(ObservableEmitter<T> emitter) throws Exception;

    public final void run(ObservableEmitter<T> emitter) throws Exception {
        onAction(emitter);
    }
}
