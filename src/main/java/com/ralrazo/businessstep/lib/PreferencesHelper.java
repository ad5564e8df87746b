package com.ralrazo.businessstep.lib;

import android.content.Context;

/** Keeps today's step count, as the step service and the step screen last saw it, in the app's preferences. */
public class PreferencesHelper {
    private static final String PREFS = "pa_step";
    private static final String KEY_CURRENT_STEP = "current_step";

    public static void setCurrentStep(Context context, float steps) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putFloat(KEY_CURRENT_STEP, steps).apply();
    }

    public static float getCurrentStep(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat(KEY_CURRENT_STEP, 0);
    }
}
