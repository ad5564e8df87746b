package com.garneren.lib.log;

import android.util.Log;

/**
 * The app's logger: writes to Android's log under the caller's tag, or "PascLog" when none is given.
 */
public final class PascLog {
    private static final String TAG = "PascLog";

    private PascLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
