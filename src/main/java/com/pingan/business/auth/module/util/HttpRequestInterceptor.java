/*
 * Signs outgoing requests bound for the SDK host by adding headers, and leaves all other requests
 * unchanged. It collects the body parameters either from multipart form parts or from a flat JSON
 * object, then sorts them by key and joins them as key=value& pairs. That string is hashed
 * together with either the shared UrlConstants.salt or a fresh timestamp, and the result is sent
 * as x-api-sign. Device and platform headers are added alongside it. As a side effect, each signed
 * call stores the fetched device id in Constants.deviceId.
 */
package com.pingan.business.auth.module.util;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.google.gson.Gson;
import com.pingan.lib.platform.PAAuthAppProxy;
import app.util2.Sm3Util;
import com.pingan.lib.platform.user.UrlConstants;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求拦截，添加header
 */
public class HttpRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // A second host is derived by swapping uap/app/ for trust/app/ in the configured host, and
        // requests to either host are processed.
        String traHost = UrlConstants.host.replace("uap/app/", "trust/app/");
        if (request.url().toString().contains(UrlConstants.host) || request.url().toString().contains(traHost)) {
            HttpUrl.Builder httpBuilder = request.url().newBuilder();

            // This builder starts from the same request as above, so any header not set below is
            // kept.
            Request.Builder builder = chain.request().newBuilder();

            if (request.body() != null) {

                HashMap paramsMap = new HashMap();
                // Each multipart part contributes one entry: its form field name maps to its body
                // text.
                if (request.body() instanceof MultipartBody) {
                    MultipartBody body = (MultipartBody) request.body();

                    List<MultipartBody.Part> parts = body.parts();
                    for (MultipartBody.Part part : parts) {
                        RequestBody partBody = part.body();
                        // Only parts whose own body content type has the primary type multipart
                        // are read; any other part adds nothing to the signature.
                        if (partBody.contentType() != null && partBody.contentType().type().equals("multipart")) {
                            Headers headers = part.headers();
                            for (int i = 0; i < headers.names().size(); i++) {
                                String value = headers.value(i);
                                if (value.contains("form-data; name=")) {
                                    // For a header value of form-data; name="token", the key
                                    // becomes token.
                                    String key = value.replace("form-data; name=", "").replaceAll("\"", "");
                                    Buffer buffer = new Buffer();
                                    partBody.writeTo(buffer);

                                    Charset charset = Charset.forName("UTF-8");
                                    MediaType contentType = partBody.contentType();
                                    if (contentType != null) {
                                        charset = contentType.charset(charset);
                                    }

                                    String partText = buffer.readString(charset);
                                    paramsMap.put(key, partText);
                                    // Once a part's name is found, the remaining headers of that
                                    // part are skipped, so each part yields at most one entry.
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = request.body().contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    String json = buffer.readString(charset);
                    Gson gson = new Gson();
                    // A non-multipart body is read as a flat JSON object of string values; an
                    // empty body parses to null, which is replaced with an empty map.
                    paramsMap = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    if (paramsMap == null) {
                        paramsMap = new HashMap();
                    }
                }

                // Keys are sorted, so the signed string does not depend on map order; for example,
                // {b:2, a:1} becomes a=1&b=2& with a trailing ampersand.
                StringBuilder paramsBuilder = new StringBuilder((paramsMap.size() + 1) * 10);
                List<String> keys = new ArrayList(paramsMap.keySet());
                Collections.sort(keys);
                for (String key : keys) {
                    paramsBuilder.append(key).append("=").append((String) paramsMap.get(key)).append("&");
                }

                String paramsValue = paramsBuilder.toString();
                // A salt request is signed with the current millisecond time instead of the salt,
                // and that same time is sent in x-api-timestamp.
                if (request.url().toString().contains(Constants.path_get_salt)) {
                    long timestamp = System.currentTimeMillis();
                    String signature = Sm3Util.sm3Hex(paramsValue + timestamp);
                    builder.header("x-api-sign", signature);
                    builder.header("x-api-timestamp", String.valueOf(timestamp));

                } else {
                    String signature = Sm3Util.sm3Hex(paramsValue + UrlConstants.salt);
                    builder.header("x-api-sign", signature);
                }
                builder.header("x-api-osType", "2");
                builder.header("x-api-sdkVersion", Constants.SDK_VERSION);
                // URLs containing faceAuthOnly get an empty platformType; every other URL gets
                // unite.
                if (request.url().toString().contains("faceAuthOnly")) { //纯人脸lite版
                    builder.header("platformType", "");
                } else { //其它
                    builder.header("platformType", "unite");
                }
                // The Content-Type header is set to JSON here even when the body is multipart.
                builder.header("Content-Type", "application/json");
                builder.header("deviceType", Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
                builder.header("deviceName",
                        URLEncoder.encode(getBluetoothName()));
                // The device id is fetched fresh on each signed request using the application
                // context held by PAAuthAppProxy.
                Constants.deviceId = HeaderUtil.getDeviceId(PAAuthAppProxy.getInstance().getContext());
                builder.header("deviceId", Constants.deviceId);
            }

            // The URL builder is never modified, so the URL stays the same; requests without a
            // body are rebuilt without the signing headers.
            request = builder.url(httpBuilder.build()).build();
        }

        return chain.proceed(request);
    }


    /**
     * Returns an empty string when there is no Bluetooth adapter, when the adapter name is null,
     * or when reading it throws a SecurityException.
     */
    private static String getBluetoothName() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            String name = adapter == null ? null : adapter.getName();
            return name == null ? "" : name;
        } catch (SecurityException e) {
            return "";
        }
    }

    private HttpRequestInterceptor() {
    }

    /**
     * The instance is created lazily when getInstance first touches this holder class, and the
     * private constructor keeps it the only one.
     */
    public static class SingletonHolder {
        private static final HttpRequestInterceptor INSTANCE = new HttpRequestInterceptor();

        private SingletonHolder() {
        }
    }

    public static HttpRequestInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

}
