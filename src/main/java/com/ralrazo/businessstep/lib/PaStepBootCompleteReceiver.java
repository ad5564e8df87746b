/*
 * Starts PaStepService as a foreground service when the broadcast arrives, marking the intent with
 * the boolean extra "intent_name_boot" set to true.
 */
package com.ralrazo.businessstep.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class PaStepBootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = "PaStepBootCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from starting the service is caught and printed, so onReceive returns
        // normally.
        try {
            Intent serviceIntent = new Intent(context, PaStepService.class);
            serviceIntent.putExtra("intent_name_boot", true);
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
