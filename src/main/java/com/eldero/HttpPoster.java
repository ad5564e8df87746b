package com.eldero;

import callback.RequestCallback;
import callback.RequestHandle;
import client.HttpEngine;
import http.PostRequest;

public class HttpPoster {

    public static void postJson(String url, String data, ResultCallback callback) {
        PostRequest f = new PostRequest(url);
        f.setJson(true);
        f.setBody(data);
        HttpEngine.getInstance().execute(f, new RequestCallback<String>() {
            @Override
            public void onStart(RequestHandle handle) {
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess2(s);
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

    public interface ResultCallback {

        void onSuccess2(String result);

        void onError(String... args);
    }
}
