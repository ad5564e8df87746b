package com.garneren.lib.base.util;

import android.content.Context;

import app.util.DisplayUtils;

/**
 * dp to pixels, at the screen's density (app.util's dpToPxRounded).
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dpToPxRounded(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dpToPxRounded(dp, context);
    }
}
