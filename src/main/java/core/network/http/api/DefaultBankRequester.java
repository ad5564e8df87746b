/*
 * Both post overloads lead into the four-argument one, and request wraps that with a JSONObject
 * callback that converts the answer with Gson. Each outcome goes through fail or a runOnUiThread
 * block that first dismisses the optional loading dialog, so the caller's callback runs on the
 * activity's UI thread after the dialog is gone. All instances share one OkHttp client.
 */
package core.network.http.api;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import config.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a screen's params as a form to {@link AppConfig#serverUrl} + path and hands the JSON answer
 * to the callback on the screen's thread; a failed call, an HTTP error or a body that is no JSON
 * object goes to onFailure.
 */
public class DefaultBankRequester implements ApiClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Activity activity;

    public DefaultBankRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void post(String path, Map<String, String> params, final ApiCallback<JSONObject> callback) {
        post(path, params, callback, false);
    }

    @Override
    public void post(String path, Map<String, String> params, final ApiCallback<JSONObject> callback, boolean showLoading) {
        // The dialog is indeterminate and cannot be cancelled, so each outcome must dismiss it;
        // dismiss treats null as meaning no dialog was shown.
        final ProgressDialog loading = showLoading ? ProgressDialog.show(activity, null, "加载中...", true, false) : null;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty form field.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(AppConfig.serverUrl + path).post(form.build()).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so each path moves back to the
        // UI thread before it touches the dialog or the callback.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(loading, callback, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A missing body is read as an empty string, which later fails JSON parsing
                    // and ends in the data error.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(loading, callback, "网络异常，请稍后重试");
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(loading, callback, "服务异常(" + response.code() + ")");
                    return;
                }
                try {
                    // Parsing happens on the worker thread, and only the finished object passes to
                    // the UI thread; a top-level array or any other non-object text ends in the
                    // data error.
                    final JSONObject answer = new JSONObject(body);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(loading);
                            callback.onSuccess(answer);
                        }
                    });
                } catch (JSONException e) {
                    fail(loading, callback, "数据异常");
                }
            }
        });
    }

    @Override
    public <T> void request(String path, Map<String, String> params, final ApiCallback<T> callback, boolean showLoading) {
        // Reads T from the callback's generic superclass, e.g. new ApiCallback<CityBean>() {}
        // gives CityBean, so the callback must be a direct subclass that names its type argument.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(path, params, new ApiCallback<JSONObject>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(JSONObject response) {
                // A JSONObject callback gets the parsed object as it is; any other type is
                // serialized again and read by Gson.
                callback.onSuccess(type == JSONObject.class ? (T) response : (T) new Gson().fromJson(response.toString(), type));
            }

            @Override
            public void onFailure(Activity activity, String msg) {
                callback.onFailure(activity, msg);
            }
        }, showLoading);
    }

    private static void dismiss(ProgressDialog loading) {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void fail(final ProgressDialog loading, final ApiCallback<JSONObject> callback, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss(loading);
                callback.onFailure(activity, msg);
            }
        });
    }
}
