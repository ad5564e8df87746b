// Stand-in for React Native's bridge loader (react-android, served): its native library
// (reactnativejni) cannot load on the JVM. staticInit asks SoLoader for it, which the SoLoader
// stand-in only records, and the bridge never counts as initialised, so ReactMarker keeps its
// markers in Java instead of handing them to the native side.
package com.facebook.react.bridge;

import com.facebook.soloader.SoLoader;

public class ReactBridge {
    public static boolean isInitialized() {
        return false;
    }

    public static synchronized void staticInit() {
        SoLoader.loadLibrary("reactnativejni");
    }

    public static long getLoadStartTime() {
        return 0;
    }

    public static long getLoadEndTime() {
        return 0;
    }
}
