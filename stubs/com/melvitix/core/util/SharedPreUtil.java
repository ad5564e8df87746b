/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The framework's flags and counters, kept in the app's preferences. */
public class SharedPreUtil {
    private final SharedPreferences prefs;

    public SharedPreUtil(Context context) {
        prefs = context.getSharedPreferences("melvitix_core", Context.MODE_PRIVATE);
    }

    public boolean getState(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setState(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
