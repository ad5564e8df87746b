/*
 * Stand-in: the melvitix security module (screenshot guard, emulator check, running-task monitor;
 * a vendor's device-protection SDK, not served). Called members only: the screenshot guard sets
 * FLAG_SECURE; the emulator check reads the build's emulator signs; the task monitor is not
 * rebuilt and reports no change.
 */
package com.melvitix.secure;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.melvitix.secure.activity.ActivityPrevent;

public final class SecureManager {
    private SecureManager() {
    }

    public static void preventScreenShot(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static void monitorRunningTask(Activity activity, boolean needAlarm, ActivityPrevent.TaskStatusListener listener) {
    }
}
