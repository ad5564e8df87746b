package com.garneren.lib.base.util;

import android.widget.Toast;

import app.util.AppContextHolder;

/**
 * Toasts on the application context, so callers need no Context of their own.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void toastMsg(String msg) {
        Toast.makeText(AppContextHolder.app, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMsg(String msg) {
        Toast.makeText(AppContextHolder.app, msg, Toast.LENGTH_LONG).show();
    }
}
