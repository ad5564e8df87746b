package com.garneren.lib.common.utils;

/** Drops a second tap on the same button within 500 ms. */
public class ButtonUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = buttonId == lastButtonId && now - lastClickTime < INTERVAL;
        lastButtonId = buttonId;
        lastClickTime = now;
        return fast;
    }
}
