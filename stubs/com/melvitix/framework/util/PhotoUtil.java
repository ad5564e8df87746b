/*
 * Stand-in: the melvitix framework's photo module (not served). Its image cache is not part of
 * this project, so there is nothing to clear.
 */
package com.melvitix.framework.util;

import android.content.Context;

public final class PhotoUtil {
    private static final PhotoUtil INSTANCE = new PhotoUtil();

    public static PhotoUtil getInstance() {
        return INSTANCE;
    }

    public void clearImageCache(Context context) {
    }
}
