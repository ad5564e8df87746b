package com.garneren.business.workspace;

/** Receives an {@link AsyncAction}'s result on the main thread. */
public abstract class AsyncCallback<T> {
    protected abstract void onCallback(T result) throws Exception;

    public final void deliver(T result) throws Exception {
        onCallback(result);
    }
}
