/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.obrinor.jsykt.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means not installed.
            return false;
        }
    }
}
