/*
 * Callback for an HTTP request: a typed result, a failure, or progress.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

public interface HttpListener<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg, Throwable e);

    void onSttsProgress(long length, int percent);
}
