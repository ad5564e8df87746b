/*
 * Stand-in for the vivo push SDK's client (a vendor SDK no registry serves). Only the members this
 * tree calls. Turning push on gives this install a regId (kept in the app's preferences), which is
 * broadcast, as the SDK does, to the app's receiver that the manifest declares for ACTION_RECEIVE;
 * each call answers its listener with state 0 once initialize() has run, else 101.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    private final Context context;
    private boolean initialized;
    private String deliveredRegId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize() {
        initialized = true;
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        if (initialized) {
            if (getRegId() == null) {
                prefs().edit().putString("regId", UUID.randomUUID().toString()).apply();
            }
            if (!getRegId().equals(deliveredRegId)) {
                deliveredRegId = getRegId();
                context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                        .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, deliveredRegId));
            }
        }
        listener.onStateChanged(initialized ? 0 : 101);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(initialized ? 0 : 101);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(initialized && getRegId() != null ? 0 : 101);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(initialized && getRegId() != null ? 0 : 101);
    }
}
