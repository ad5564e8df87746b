/*
 * Stand-in for Xiaomi MiPush's receiver base (a vendor jar no registry serves): it hands each
 * broadcast that MiPushClient sends to the matching callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String TYPE_REGISTER = "register";
    static final String TYPE_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only command results are dispatched: nothing here ever calls the pass-through, arrival
        // or click callbacks, which real MiPush calls when a push arrives.
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            if (TYPE_REGISTER.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            }
            onCommandResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
