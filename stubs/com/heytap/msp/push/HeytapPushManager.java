/*
 * Stand-in for the OPPO/HeyTap push SDK's HeytapPushManager (a vendor SDK no registry serves).
 * Only the members this tree calls. Registering gives this install a register id (kept in the
 * app's preferences) and answers the callback with code 0, or -1 before init() or with no app key.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    private static Context context;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService callback) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            callback.onRegister(-1, null);
            return;
        }
        String id = prefs().getString("registerId", null);
        if (id == null) {
            id = "OPPO_" + UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("registerId", id).apply();
        }
        callback.onRegister(0, id);
    }

    public static void resumePush() {
        prefs().edit().putBoolean("paused", false).apply();
    }

    public static void pausePush() {
        prefs().edit().putBoolean("paused", true).apply();
    }
}
