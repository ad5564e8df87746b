package com.pingan.config.manager;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Configuration files the app ships in its assets. */
public class ConfigFileManager {

    /** The JSON asset {@code fileName} read as {@code type}. */
    public static <T> T configJsonToModel(Context context, String fileName, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
