package com.pingan.smt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The Gson the network layer converts with. */
public class ConvertUtil {
    public static Gson getConvertGson() {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }
}
