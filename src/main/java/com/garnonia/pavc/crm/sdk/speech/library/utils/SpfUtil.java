/*
 * Static wrapper over one private SharedPreferences file. When a key is missing, a read returns
 * the given default: an empty string, 0, or the boolean passed in. Any accessor called before init
 * throws NullPointerException, because sp is still null.
 */
package com.garnonia.pavc.crm.sdk.speech.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences; init must run first (PaicTokenHttp.init does). */
public final class SpfUtil {
    private static SharedPreferences sp;

    private SpfUtil() {
    }

    public static void init(Context context) {
        // Uses the application context, so the stored preferences object holds no reference to an
        // activity.
        sp = context.getApplicationContext().getSharedPreferences("paic_speech_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
