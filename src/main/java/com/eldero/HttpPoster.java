/*
 * Sends a string body as a JSON POST through the shared HttpEngine and reduces its four-event
 * callback to the two-method ResultCallback. The start and complete events are ignored. On success
 * the caller gets the raw response string. On error the Throwable and errorOK flag are dropped,
 * and onError is called with no arguments. A null callback is allowed and skips both calls.
 */
package com.eldero;

import callback.RequestCallback;
import callback.RequestHandle;
import client.HttpEngine;
import http.PostRequest;

public class HttpPoster {

    public static void postJson(String url, String data, ResultCallback callback) {
        PostRequest request = new PostRequest(url);
        request.setJson(true);
        request.setBody(data);
        HttpEngine.getInstance().execute(request, new RequestCallback<String>() {
            @Override
            public void onStart(RequestHandle handle) {
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e, boolean errorOK) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * onError is varargs, but postJson always calls it with an empty argument list.
     */
    public interface ResultCallback {

        void onSuccess(String result);

        void onError(String... args);
    }
}
