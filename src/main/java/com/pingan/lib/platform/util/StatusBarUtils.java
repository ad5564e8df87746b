package com.pingan.lib.platform.util;

import android.app.Activity;

/** Status bar of the SDK's result pages: its background colour, and dark or light icons. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarBgColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, boolean darkText) {
        com.garneren.lib.base.util.StatusBarUtils.setStatusBarColor(activity, darkText);
    }
}
