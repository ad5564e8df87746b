/*
 * Shows a confirm dialog titled with the number, and its positive button opens the dialer with
 * that number filled in; the shared instance holds no state.
 */
package com.pingan.smt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/** Asks before calling a number: a dialog with the message, and "呼叫" opens the dialer. */
public final class CallPhoneHelper {
    private static final CallPhoneHelper INSTANCE = new CallPhoneHelper();

    private CallPhoneHelper() {
    }

    public static CallPhoneHelper getInstance() {
        return INSTANCE;
    }

    public void showCallDialog(final Activity activity, String message, final String phone) {
        // A finishing activity can no longer show a dialog, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, and the user still places the call.
        new AlertDialog.Builder(activity)
                .setTitle(phone)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .show();
    }
}
