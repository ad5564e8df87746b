/*
 * Sends JSON and form POST requests through one shared OkHttpClient and turns the responses into
 * HttpListener callbacks. Each request method builds its Request with builder(), which adds
 * per-call headers after the shared set from setHeader. It then enqueues the request
 * asynchronously, so callbacks run on OkHttp's worker threads. AsrCall, OrderCall and FileCall
 * adapt the response: ASR JSON gets a timing added, text bodies are passed through, and audio is
 * streamed to a file. Calls from stts and nlu are kept in mCallList so cancelNet can stop them.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.config.AsrResultPojo;
import com.garnonia.pavc.crm.sdk.speech.library.log.PaicLog;
import com.garnonia.pavc.crm.sdk.speech.library.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpTask {
    private final String TAG = getClass().getSimpleName();
    private OkHttpClient mClient;
    private Map<String, String> mHeader;
    private static final long TIMEOUT_W = 10;
    /**
     * Holds only stts and nlu calls; pruneCalls trims finished ones and cancelNet walks it.
     */
    private List<Call> mCallList = new ArrayList<>();

    public HttpTask() {
        init();
        mHeader = new HashMap<>();
    }

    /**
     * Headers are added, not set, so a name present in both the shared and per-call maps is sent
     * twice; a null per-call value is sent as an empty string.
     */
    private Request.Builder builder(Map<String, String> headers) {
    
        Request.Builder builder = new Request.Builder();
       
        for (Map.Entry<String, String> entry : mHeader.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        if (headers != null) {
            for (Map.Entry<String, String> entrys : headers.entrySet()) {
                builder.addHeader(entrys.getKey(), entrys.getValue() != null ? entrys.getValue() : "");

            }
        }
        return builder;
    }

    private void init() {
        // Ten-second connect, read and write timeouts and no automatic retry, so a dropped
        // connection surfaces as onFailure instead of being repeated.
        mClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_W, TimeUnit.SECONDS)
                .sslSocketFactory(RxUtils.createSSLSocketFactory(), RxUtils.TRUST_MANAGER)
                .connectionPool(new ConnectionPool())
                .build();
    }

    public void asr(@NonNull String url, Map<String, String> header, Map<String, Object> body, HttpListener<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(body));
       
        Request des = builder(header).post(requestBody).url(url).build();
        // Not tracked in mCallList, so cancelNet cannot stop an ASR request.
        mClient.newCall(des).enqueue(new AsrCall(callback));
    }

    /**
     * Returns the Call so the caller can cancel this one request directly, besides cancelNet.
     */
    public Call stts(@NonNull String url, Map<String, String> header, Map<String, Object> body, HttpListener<String> callback) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(body));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(body));
        Request des = builder(header).post(requestBody).url(url).build();
        Call call = mClient.newCall(des);
        // Tracked so cancelNet can cancel it. Finished entries are dropped on the next stts or nlu call.
        pruneCalls();
        mCallList.add(call);
        call.enqueue(new OrderCall(callback));
        return call;
    }

    public void tts(@NonNull String url, Map<String, String> header, Map<String, Object> bodys, File savePath,
                    HttpListener<File> callback) {
        PaicLog.i(TAG, url + "\n" + StringUtils.toJson(bodys));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(bodys));
        Request realReq = builder(header).post(body).url(url).build();
        Call call = mClient.newCall(realReq);
        // savePath must have a parent directory; it is created first so FileCall can open the
        // output file when the response arrives.
        if (!savePath.getParentFile().exists()) {
            savePath.getParentFile().mkdirs();
        }
        call.enqueue(new FileCall(savePath, callback));
    }

    /**
     * Same flow as stts without logging the body; the returned Call is also tracked for cancelNet.
     */
    public Call nlu(@NonNull String url, Map<String, String> header, Map<String, Object> body, HttpListener<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), StringUtils.toJson(body));
        
        Request des = builder(header).post(requestBody).url(url).build();
       
        Call call = mClient.newCall(des);
        pruneCalls();
        mCallList.add(call);
        call.enqueue(new OrderCall(callback));
        return call;
    }

    /**
     * Keeps only calls the dispatcher still lists as running or queued, so mCallList does not grow
     * with every request.
     */
    private void pruneCalls() {
        List<Call> active = new ArrayList<>(mClient.dispatcher().runningCalls());
        active.addAll(mClient.dispatcher().queuedCalls());
        mCallList.retainAll(active);
    }

    /**
     * Entries with an empty key are skipped and null values are sent as empty strings; the call is
     * not tracked for cancelNet.
     */
    public void postForm(@NonNull String url, Map<String, String> header, Map<String, String> body, HttpListener<String> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (body != null) {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    builder.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
                }
            }
        }
        
        Request request = builder(header)
                .url(url)
                .post(builder.build())
                .build();
        mClient.newCall(request).enqueue(new OrderCall(callback));
    }

    /**
     * Replaces the whole shared header set; only requests built after this call see the change.
     */
    public void setHeader(@NonNull Map<String, String> headers) {
        mHeader.clear();
        mHeader.putAll(headers);
    }

    /**
     * Cancelling does not clear the list; cancelled calls drop out at the next pruneCalls.
     */
    public void cancelNet() {
    
        for (Call call : mCallList) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * file request
     */
    public class FileCall implements okhttp3.Callback {
        private HttpListener<File> listener;
        private File saveFile;

        public FileCall(File saveFile, HttpListener<File> listener) {
            this.listener = listener;
            this.saveFile = saveFile;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // Transport errors report code 0 and leave saveFile untouched.
            if (listener != null) {
                listener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            // Result codes: -1 means the whole body was written, 2 a write error, 3 a missing
            // body, and anything else the HTTP status. A 200 whose Content-Type mentions json also
            // counts as failure: a 200 with application/json yields code 200 and the body text as
            // message.
            int errorCode = 0, streamEmpty = 3, saveFileError = 2;
            String errorMsg = "";
            Throwable throwable = null;
            String headerStr = response.header("Content-Type");
            String header = headerStr == null ? "" : headerStr;
            if (response.code() == 200 && !header.toLowerCase().contains("json")) {
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    byte[] buffer = new byte[2048];
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(saveFile);
                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                        // Set only after the copy loop reaches end of stream, so a failure in the
                        // inner close still counts as success.
                        errorCode = -1;
                        try {
                            is.close();
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            PaicLog.e(TAG, e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        throwable = e;
                        PaicLog.e(TAG, e.getMessage(), e);
                        errorCode = saveFileError;
                        errorMsg = e.getMessage();
                    } finally {
                        // The body and file stream are released on every path; closing fos again
                        // after the inner close is harmless.
                        body.close();
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }
                } else {
                    errorCode = streamEmpty;
                }
            } else {
                errorCode = response.code();
                try {
                    ResponseBody body = response.body();
                    errorMsg = body != null ? body.string() : response.toString();
                } catch (IOException ignore) {
                }
            }
            if (listener != null) {
                if (errorCode == -1) {
                    listener.onSuccess(saveFile);
                } else {
                    // Any failure deletes the file so a partial download is not left behind for
                    // the caller.
                    if (saveFile != null) {
                        //remove the failed download
                        PaicLog.i(TAG, "delete " + saveFile.getName() + " " + saveFile.delete());
                    }
                    listener.onFailure(errorCode, errorMsg, throwable);
                }
            }
        }
    }

    /**
     * paic asr request
     */
    public class AsrCall implements okhttp3.Callback {
        private HttpListener<String> listener;
        long startTime;
        public AsrCall(HttpListener<String> listener) {
            this.listener = listener;
            // Timed from enqueue, so resultTime covers queueing plus the round trip: enqueued at
            // 1000 ms and answered at 1350 ms gives 350.
            startTime=System.currentTimeMillis();
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (listener != null) {
                listener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            ResponseBody body = response.body();
            // With no body or no listener, nothing is reported.
            if (body != null && listener != null) {
                try {
                    String bodyText = body.string();
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which is reported as code 1 with
                        // the raw text.
                        AsrResultPojo asrResult = gson.fromJson(bodyText, AsrResultPojo.class);
                        if (asrResult == null) {
                            listener.onFailure(1, bodyText, null);
                            return;
                        }
                        // A missing data object is created so the timing can be attached before
                        // re-serializing.
                        if (asrResult.getData() == null){
                            asrResult.setData(new AsrResultPojo.DataBean());
                        }
                        asrResult.getData().setResultTime(System.currentTimeMillis()-startTime);
                        String resultJson = gson.toJson(asrResult);
                        listener.onSuccess(resultJson);
                    } else {
                        // Non-2xx statuses pass the HTTP code and the raw body text.
                        listener.onFailure(response.code(), bodyText, null);
                    }
                } catch (IOException | JsonParseException e) {
                    // Code 1 means the body could not be read or parsed.
                    listener.onFailure(1, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 请求回调
     */
    public static class OrderCall implements okhttp3.Callback {
        private HttpListener<String> listener;
        long startTime;
        public OrderCall(HttpListener<String> listener) {
            this.listener = listener;
            startTime=System.currentTimeMillis();
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // Failures whose text contains closed are dropped without notifying the listener; all
            // others report code 0.
            if (listener != null && !e.toString().contains("closed")) {
                listener.onFailure(0, e.getMessage(), e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            if (listener != null) {
                Headers headers = response.headers();
                // Progress is reported only when both headers parse as numbers, and before the
                // body is read; e.g. TTS-ContentLength 102400 and percent 50 give
                // onSttsProgress(102400, 50). A missing header makes parsing throw
                // NumberFormatException, which is ignored.
                String contentLength = headers.get("TTS-ContentLength");
                String percent = headers.get("percent");
                try {
                    long length = Long.parseLong(contentLength);
                    int percentValue = Integer.parseInt(percent);
                    listener.onSttsProgress(length, percentValue);
                } catch (Exception ignore) {
                }
                try {
                    // A null body ends the callback without success or failure.
                    if (response.body() == null) return;
                    String bodyText = response.body().string();
                    if (response.isSuccessful()) {
                        listener.onSuccess(bodyText);
                    } else {
                        listener.onFailure(response.code(), bodyText, null);
                    }
                } catch (IOException e) {
                    // Code 1 means the body could not be read.
                    listener.onFailure(1, e.getMessage(), e);
                }
            }
        }
    }
}
