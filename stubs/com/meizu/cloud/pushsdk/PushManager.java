/*
 * Stand-in for the Meizu push SDK's PushManager (a vendor SDK no registry serves). Only the members
 * this tree calls. Registering gives this install a push id (kept in the app's preferences); each
 * result is broadcast, as the SDK does, to the app's receiver that the manifest declares for
 * ACTION_MESSAGE.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {

    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meizu_push_stand_in", Context.MODE_PRIVATE);
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", null);
    }

    public static void register(Context context, String appId, String appKey) {
        String pushId = getPushId(context);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("pushId", pushId).apply();
        }
        deliver(context, new RegisterStatus(pushId));
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        deliver(context, new SubAliasStatus(code(context, pushId), pushId, alias));
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        deliver(context, new SubAliasStatus(code(context, pushId), pushId, ""));
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int type, boolean switcher) {
        deliver(context, new PushSwitchStatus(code(context, pushId), pushId, switcher));
    }

    /** "200" when pushId is the id this install registered, else the SDK's invalid-id code. */
    private static String code(Context context, String pushId) {
        return pushId != null && pushId.equals(getPushId(context)) ? "200" : "110002";
    }

    private static void deliver(Context context, Serializable status) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_STATUS, status));
    }
}
