/*
 * Static logging facade: every method is native and comes from the library loaded when the class
 * initializes. Callers pass a message alone or with a tag.
 */
package com.pingan.ai.face.utils;

public class PaFaceLogger {
    public static boolean debug;
    public static final String TAG = "PaFace Detector";

    static {
        // Runs once, at class initialization, before any native method below can be bound; if the
        // library cannot be loaded, the first use of the class fails.
        System.loadLibrary("face_nllvm");
    }

    public PaFaceLogger() {
        // All members are static, so creating an instance is rejected outright.
        throw new UnsupportedOperationException();
    }

    public native static void log(String tag, String params);

    public native static void log(String params);

    public native static void setDebug(boolean isDebug);

    public native static void v(String msg);

    public native static void v(String tag, String msg);

    public native static void d(String msg);

    public native static void d(String tag, String msg);

    public native static void i(String msg);

    public native static void i(String tag, String msg);

    public native static void error(String msg);

    public native static void error(String tag, String msg);

}
