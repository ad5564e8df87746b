package com.garneren.lib.base.util;

import android.app.Activity;
import android.graphics.Color;

import statusbar.StatusBarUtils2;

/**
 * The screens' status bar: white, with dark text when {@code darkText} is set.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, boolean darkText) {
        StatusBarUtils2.setStatusBarColor(activity, Color.WHITE, darkText);
    }

    public static void setStatusBar(Activity activity, boolean darkText) {
        setStatusBarColor(activity, darkText);
    }
}
