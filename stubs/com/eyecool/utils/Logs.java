/* Stand-in for the EyeCool liveness SDK's logger (not served): hands on to android.util.Log. */
package com.eyecool.utils;

import android.util.Log;

public class Logs {
    private static final String TAG = "EyeCool";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
