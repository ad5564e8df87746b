package com.pingan.smt.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.eldero.jmportal.business.versionupdate.spi.VersionUpdate;
import com.garneren.business.ota.UpgradeCallback;
import com.garneren.lib.base.AppProxy;

/**
 * The home screen's app-update check, through the app's version-update service (which shows its
 * own dialog when a new version is out). The callback hears that the check has started without a
 * blocking upgrade, so the screen may go on with its own pop-ups.
 */
public final class UpgradeHelper {
    private static final UpgradeHelper INSTANCE = new UpgradeHelper();
    private VersionUpdate versionUpdate;

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void check(Context context, UpgradeCallback callback) {
        if (context instanceof FragmentActivity) {
            versionUpdate = new VersionUpdate();
            versionUpdate.checkVersionUpdate((FragmentActivity) context,
                    AppProxy.getInstance().getUserManager().getMobile(), null);
        }
        if (callback != null) {
            callback.onCheckResult(false);
        }
    }

    /** Drops the check's screen part when the screen goes away. */
    public void release() {
        if (versionUpdate != null) {
            versionUpdate.removeRequestFragment();
            versionUpdate = null;
        }
    }
}
