package com.garneren.lib.base.util;

import app.util.SpUtils;

/**
 * Typed values in the app's default preferences: the type of the value (or of the default when
 * reading) picks how it is stored.
 */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public void setParam(String key, Object value) {
        if (value instanceof Boolean) {
            SpUtils.getDefault().putBoolean(key, (Boolean) value);
        } else {
            SpUtils.getDefault().putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return SpUtils.getDefault().getBoolean(key, (Boolean) defaultValue);
        }
        return SpUtils.getDefault().getStringOrDefault(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /** As {@link #setParam(String, Object)}, in the preferences file named {@code file}. */
    public void setParam(String file, String key, Object value) {
        if (value instanceof Boolean) {
            SpUtils.getInstance(file).putBoolean(key, (Boolean) value);
        } else {
            SpUtils.getInstance(file).putString(key, value == null ? null : String.valueOf(value));
        }
    }

    /** As {@link #getParam(String, Object)}, from the preferences file named {@code file}. */
    public Object getParam(String file, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return SpUtils.getInstance(file).getBoolean(key, (Boolean) defaultValue);
        }
        return SpUtils.getInstance(file).getStringOrDefault(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
