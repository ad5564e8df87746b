package com.pingan.smt.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pingan.smt.servicepool.utils.CommonUtils;

/** Checks on other apps that pages hand off to. */
public class WebUtils {
    public static final String HEALTH_APP_PACKAGE = "com.zdww.health.taizhou";

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed health app's version name, or "0" when it is not installed. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(HEALTH_APP_PACKAGE, 0).versionName;
            return name == null ? "0" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** -1, 0 or 1 as version {@code a} is older than, the same as or newer than {@code b}. */
    public static int compareVersion(String a, String b) {
        return CommonUtils.compareVersion(a, b);
    }
}
