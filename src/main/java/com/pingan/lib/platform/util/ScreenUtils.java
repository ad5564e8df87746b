/*
 * Reads the system Resources' display metrics, so callers need no Context or Activity; the numbers
 * are whatever those metrics report, in pixels.
 */
package com.pingan.lib.platform.util;

import android.content.res.Resources;

/** The screen's size in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
