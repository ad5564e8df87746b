package com.eldero.android.jszwfw.utilslibrary;

import android.util.Log;

/**
 * App log: a global tag and a debug switch set once through {@link Builder}. Messages are written
 * to logcat only while debug is on; errors always are.
 */
public final class JLog {

    private static String tag = "JLog";
    private static boolean debug = true;

    private JLog() {
    }

    /** Debug message under the caller's tag. */
    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    /** Debug message under the global tag. */
    public static void d(String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static final class Builder {

        public Builder setTag(String globalTag) {
            tag = globalTag;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            debug = isDebug;
            return this;
        }
    }
}
