package com.pingan.smt.util;

import android.content.Context;

import com.garneren.lib.base.util.SPUtils;

/** What the splash decides on: the guide and the permission tips are shown until seen. */
public final class LaunchUtils {
    private LaunchUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The guide until it has been left once (it clears "welcomePage"/"first_open"). */
    public static boolean shouldShowGuide() {
        return (Boolean) SPUtils.getInstance().getParam("welcomePage", "first_open", true);
    }

    /** The permission tips until their "OK" was tapped (PermissionTipsActivity.PERMISSION_HAS_READ). */
    public static boolean shouldShowPermissionTips() {
        return !(Boolean) SPUtils.getInstance().getParam("permission_has_read", false);
    }
}
