package com.garneren.lib.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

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

    /** Dark or light status-bar text; {@code whiteBar} also paints the bar white. */
    public static void setStatusBarMode(Activity activity, boolean darkText, boolean whiteBar) {
        if (whiteBar) {
            setStatusBarColor(activity, darkText);
        } else {
            StatusBarUtils2.setStatusBarStyle(activity, darkText);
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setStatusBarLightMode(activity, darkText, true);
    }

    /**
     * Dark or light status-bar text; without {@code fitSystemWindows} the bar is transparent and
     * the screen's layout is drawn under it.
     */
    public static void setStatusBarLightMode(Activity activity, boolean darkText, boolean fitSystemWindows) {
        if (fitSystemWindows) {
            setStatusBarColor(activity, darkText);
            return;
        }
        StatusBarUtils2.setStatusBarColor(activity, Color.TRANSPARENT, darkText);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
