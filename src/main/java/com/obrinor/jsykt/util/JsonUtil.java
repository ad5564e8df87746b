package com.obrinor.jsykt.util;

import com.google.gson.Gson;

/** JSON of the wallet answers, read with Gson. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
