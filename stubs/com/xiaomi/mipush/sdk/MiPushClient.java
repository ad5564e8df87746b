/*
 * Stand-in for Xiaomi MiPush's client (a vendor jar no registry serves). Only the members this tree
 * calls. Registering gives this install a registration id (kept in the app's preferences); each
 * command's result is broadcast, as MiPush does, to the app's receiver that the manifest declares
 * for ACTION_RECEIVE.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.UUID;

public class MiPushClient {

    public static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = getRegId(context);
        if (regId == null) {
            regId = UUID.nameUUIDFromBytes((appId + appKey + UUID.randomUUID()).getBytes()).toString();
            prefs(context).edit().putString("regId", regId).apply();
        }
        deliver(context, PushMessageReceiver.TYPE_REGISTER, "register", regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        deliver(context, PushMessageReceiver.TYPE_COMMAND, "set-alias", alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        deliver(context, PushMessageReceiver.TYPE_COMMAND, "unset-alias", alias);
    }

    public static void enablePush(Context context) {
        prefs(context).edit().putBoolean("enabled", true).apply();
    }

    public static void disablePush(Context context) {
        prefs(context).edit().putBoolean("enabled", false).apply();
    }

    private static void deliver(Context context, String type, String command, String argument) {
        long code = getRegId(context) == null ? 70000001L : 0L;
        MiPushCommandMessage message = new MiPushCommandMessage(command, Arrays.asList(argument), code,
                code == 0 ? null : "not registered");
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, type)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
