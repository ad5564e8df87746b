/*
 * Wraps android.util.Log. Each message passes through String.valueOf, so a null message is logged
 * as the text "null".
 */
package com.obrinor.jsykt.util;

import android.util.Log;

/** The transit-card module's log: messages without a tag go under "jsykt". */
public class Logger {
    /**
     * Used by the one-argument i and e.
     */
    private static final String TAG = "jsykt";

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
