/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only: form posts over OkHttp with the session's cookies kept in memory; answers
 * on the main thread.
 */
package com.melvitix.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetWorkUtil {
    private static NetWorkUtil instance;
    private final List<Cookie> cookies = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> received) {
            synchronized (cookies) {
                cookies.addAll(received);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            synchronized (cookies) {
                for (Cookie cookie : cookies) {
                    if (cookie.matches(url)) {
                        matching.add(cookie);
                    }
                }
            }
            return matching;
        }
    }).build();

    /** The answers of a request: the body as text, or the failure. */
    public interface ResultCallBack {
        void onError(Object ex);

        void onSuccess(Object result);
    }

    public static synchronized NetWorkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetWorkUtil();
        }
        return instance;
    }

    public void clearCookies() {
        synchronized (cookies) {
            cookies.clear();
        }
    }

    /** Posts {@code params} as a form; {@code what} tells the caller's requests apart. */
    public void requestPost(String url, int what, Map<String, String> params, final ResultCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                boolean ok = response.isSuccessful();
                main.post(() -> {
                    if (ok) {
                        callBack.onSuccess(body);
                    } else {
                        callBack.onError("HTTP " + response.code());
                    }
                });
            }
        });
    }
}
