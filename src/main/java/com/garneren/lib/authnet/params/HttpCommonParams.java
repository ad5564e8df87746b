/*
 * One shared header map: addHeaders merges entries in, and a repeated key keeps the last value.
 * getHeaders returns the live map itself, so later additions show up for anyone already holding
 * it.
 */
package com.garneren.lib.authnet.params;

import java.util.HashMap;
import java.util.Map;

/** The headers every request of the auth SDK carries. */
public final class HttpCommonParams {
    private static final HttpCommonParams INSTANCE = new HttpCommonParams();
    private final Map<String, String> headers = new HashMap<>();

    public static HttpCommonParams getInstance() {
        return INSTANCE;
    }

    public void addHeaders(Map<String, String> values) {
        headers.putAll(values);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
