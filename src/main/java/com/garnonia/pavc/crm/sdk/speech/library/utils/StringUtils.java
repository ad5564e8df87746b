/*
 * JSON conversion through one shared Gson instance, which is thread-safe and so can be used by all
 * callers at once.
 */
package com.garnonia.pavc.crm.sdk.speech.library.utils;

import com.google.gson.Gson;

public final class StringUtils {
    private static final Gson GSON = new Gson();

    private StringUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
