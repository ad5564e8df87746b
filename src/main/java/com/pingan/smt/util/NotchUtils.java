package com.pingan.smt.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;

/** Whether the screen has a cut-out (notch) the page must keep its top bar clear of. */
public final class NotchUtils {
    private NotchUtils() {
    }

    public static boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getRootWindowInsets() == null) {
            return false;
        }
        DisplayCutout cutout = decor.getRootWindowInsets().getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
