/*
 * Launches the system app-details screen for this package, then answers the page at once, without
 * waiting to learn what the user changes there.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;

import java.io.Serializable;

/** PASC.app.openSetting: opens this app's system settings, where its permissions are granted. */
public class OpenPermissionSettingBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A non-Activity context has no task to start into, so Android requires NEW_TASK there or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // response goes back as it was received; nothing in it is set here.
        function.onCallBack(new Gson().toJson(response));
    }
}
