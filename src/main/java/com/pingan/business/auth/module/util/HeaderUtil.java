/*
 * Every call to getHeaders builds a new map, so a caller may add to it. The deviceId header is
 * never null.
 */
package com.pingan.business.auth.module.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.lib.platform.user.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/** The device id and the common headers of the SDK's requests. */
public final class HeaderUtil {
    private HeaderUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID becomes "", so the deviceId header always has a value.
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // appId is read from UrlConstants at each call, so a change there shows in later requests.
        headers.put("x-api-appId", UrlConstants.appId);
        headers.put("x-api-osType", "2");
        headers.put("x-api-sdkVersion", Constants.SDK_VERSION);
        headers.put("deviceId", getDeviceId(context));
        return headers;
    }
}
