/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only: hint dialogs on Android's AlertDialog.
 */
package com.melvitix.core.util;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertUtil {
    private AlertUtil() {
    }

    /** Answers of a hint dialog's buttons. */
    public interface AlertCallBack {
        void onNegative();

        void onPositive();
    }

    public static void ShowHintDialog(Context context, String msg, AlertCallBack callBack) {
        ShowHintDialog(context, "确定", "提示", msg, callBack);
    }

    /** A dialog with one button, {@code positive}; a null callback hears nothing. */
    public static void ShowHintDialog(Context context, String positive, String title, String msg, final AlertCallBack callBack) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    if (callBack != null) {
                        callBack.onPositive();
                    }
                }).show();
    }
}
