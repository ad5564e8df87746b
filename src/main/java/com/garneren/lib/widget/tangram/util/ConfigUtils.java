/*
 * Splits a URL's query into a map that keeps parameter order.
 */
package com.garneren.lib.widget.tangram.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers for the configured service addresses. */
public class ConfigUtils {
    /**
     * Each match is a key after '?' or '&' and a value up to the next '&' or '#', so the fragment
     * is skipped, an empty value yields "" and a key without '=' is dropped.
     */
    private static final Pattern PARAM = Pattern.compile("[?&]([^=&#]+)=([^&#]*)");

    /** The query parameters of {@code url}, decoded, in their order. */
    public static Map<String, String> parseParamsByRegex(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher matcher = PARAM.matcher(url);
        while (matcher.find()) {
            try {
                // A repeated key takes its last value but keeps its first position.
                params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape such as "%zz" keeps the raw, undecoded value.
                params.put(matcher.group(1), matcher.group(2));
            }
        }
        return params;
    }
}
