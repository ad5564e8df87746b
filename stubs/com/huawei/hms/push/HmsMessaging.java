/*
 * Stand-in for HMS Push Kit's HmsMessaging (served only by Huawei's repository): the switch of
 * notification messages, kept in the app's preferences; each call gives a completed task.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return turn(true);
    }

    public Task<Void> turnOffPush() {
        return turn(false);
    }

    private Task<Void> turn(boolean on) {
        context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("pushOn", on).apply();
        return new Task<>(null);
    }
}
