/*
 * Sends requests built by PostRequest through one shared OkHttpClient and reports each outcome to
 * a RequestCallback. execute wraps the callback in an Exchange, which is both the RequestHandle
 * given to onStart and the OkHttp callback. OkHttp's answer or failure is posted to the main
 * looper. There, finish runs the result step and then onComplete, so a request sees onStart, then
 * an answer or an error, then onComplete.
 */
package client;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import callback.RequestCallback;
import callback.RequestHandle;
import http.PostRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Runs requests on OkHttp and hands each one's answer (the body as text) to its callback on the
 * main thread; an error status is an error.
 */
public final class HttpEngine {
    private static final HttpEngine INSTANCE = new HttpEngine();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpEngine getInstance() {
        return INSTANCE;
    }

    /**
     * onStart is called directly on the caller's thread before the call is enqueued, so the handle
     * is known before any result can be posted.
     */
    public void execute(PostRequest request, RequestCallback<String> callback) {
        Exchange exchange = new Exchange(callback);
        callback.onStart(exchange);
        client.newCall(request.build()).enqueue(exchange);
    }

    private final class Exchange implements RequestHandle, Callback {
        private final RequestCallback<String> callback;

        Exchange(RequestCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // No HTTP answer arrived, for example a connection failure or timeout, so errorOK is
            // false.
            finish(() -> callback.onError(e, false));
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // Try-with-resources closes the response and frees its connection on every branch. The
            // body is read fully into a String first, so the posted lambdas capture text rather
            // than an open stream.
            try (Response answer = response) {
                String body = answer.body().string();
                if (answer.isSuccessful()) {
                    finish(() -> callback.onSuccess(body));
                } else {
                    // A non-2xx status becomes an IOException with errorOK true; for example, 404
                    // with body "gone" gives the message "HTTP 404: gone".
                    IOException error = new IOException("HTTP " + answer.code() + ": " + body);
                    finish(() -> callback.onError(error, true));
                }
            } catch (IOException e) {
                finish(() -> callback.onError(e, false));
            }
        }

        /**
         * Both steps run in one posted Runnable, so onComplete always runs on the main thread
         * right after the result step.
         */
        private void finish(Runnable result) {
            main.post(() -> {
                result.run();
                callback.onComplete();
            });
        }
    }
}
