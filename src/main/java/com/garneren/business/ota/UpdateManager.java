/*
 * Starts the app-update check from a screen and turns its outcome into UpdateCallBack calls.
 * Settings go on the Builder, which holds the screen and the callback, and checkUpdate reads them
 * when it is called.
 */
package com.garneren.business.ota;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.ota.callback.UpdateCallBack;
import com.pingan.smt.util.UpgradeHelper;

/**
 * An app-update check started from a screen, run by the app's version-update service
 * ({@link UpgradeHelper}), which shows its own dialog and download progress.
 */
public class UpdateManager {
    /**
     * Read only when checkUpdate runs, so builder changes made after build still count.
     */
    private final Builder builder;

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    /** The service needs a FragmentActivity to host its dialog; any other screen gets onError. */
    public void checkUpdate() {
        final UpdateCallBack callBack = builder.updateCallBack;
        // A null activity also fails this instanceof test, so it gets onError instead of a crash.
        if (!(builder.activity instanceof FragmentActivity)) {
            if (callBack != null) {
                // Only onError is reported on this path; onSuccess is never called.
                callBack.onError("no screen to show the update on");
            }
            return;
        }
        // With a null callback the check still runs, but its result goes nowhere.
        UpgradeHelper.getInstance().check(builder.activity, isROM -> {
            if (callBack != null) {
                // The result is reported first, then onSuccess, whether or not an upgrade is
                // offered.
                callBack.onHasNewApk(isROM);
                callBack.onSuccess();
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private boolean isMainActivity;
        private boolean showNotification;
        private boolean showProgressDialog;
        private boolean resumePoint;
        private UpdateCallBack updateCallBack;

        /**
         * The screen is required and cannot be changed later; the other settings default to false
         * or null.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isMainActivity(boolean isMainActivity) {
            this.isMainActivity = isMainActivity;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder showProgressDialog(boolean showProgressDialog) {
            this.showProgressDialog = showProgressDialog;
            return this;
        }

        public Builder resumePoint(boolean resumePoint) {
            this.resumePoint = resumePoint;
            return this;
        }

        public Builder updateCallBack(UpdateCallBack updateCallBack) {
            this.updateCallBack = updateCallBack;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
