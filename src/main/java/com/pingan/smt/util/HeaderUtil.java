package com.pingan.smt.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

/** The headers every request of the platform's network layer carries. */
public class HeaderUtil {
    /** The app's headers plus {@code extra} (may be null). */
    public static Map<String, String> getHeaders(boolean debug, Map<String, String> extra) {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("osVersion", Build.VERSION.RELEASE);
        headers.put("appVersion", AppConfig.INSTANCE.getVersionName());
        headers.put("debug", String.valueOf(debug));
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }
}
