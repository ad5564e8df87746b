/*
 * Shares one Gson instance, which is thread-safe, across all callers, so no conversion builds a
 * new one.
 */
package com.pingan.lib.platform.util;

import com.google.gson.Gson;

/** Gson to and from JSON text. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
