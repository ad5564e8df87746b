/*
 * Stand-in: the melvitix framework's home-key receiver (not served). ActionControl creates one but
 * registers it nowhere, so it hears nothing.
 */
package com.melvitix.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeKeyEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
