package com.garneren.lib.storage.fileDiskCache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.AppContextHolder;

/** Small text values kept as files under the app's cache folder, one file a key. */
public final class FileCacheUtils {
    private FileCacheUtils() {
    }

    private static File file(String key) throws IOException {
        Context context = AppContextHolder.INSTANCE.getApp();
        File folder = new File(context.getCacheDir(), "fileDiskCache");
        folder.mkdirs();
        return new File(folder, URLEncoder.encode(key, "UTF-8"));
    }

    public static void put(String key, String value) throws IOException {
        Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
    }

    /** The value saved under {@code key}, or null. */
    public static String get(String key) throws IOException {
        File file = file(key);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The value saved under {@code key}, or null when there is none or it cannot be read. */
    public static String getAsString(String key) {
        try {
            return get(key);
        } catch (IOException e) {
            return null;
        }
    }
}
