/*
 * Stand-in for MobSDK (com.mob, not served by any public registry). It keeps the app context and
 * the user's privacy-policy answer; the Mob servers it would report to are not rebuilt.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static Boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        submitPolicyGrantResult(granted, null);
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The answer submitted last, or null before any. */
    public static Boolean isPolicyGranted() {
        return policyGranted;
    }
}
