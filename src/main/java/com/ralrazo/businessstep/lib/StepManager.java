package com.ralrazo.businessstep.lib;

import android.app.Application;
import android.content.Context;

/** The step counting the home screens use: starts the step service and reads today's count. */
public class StepManager {

    public static void init(Application application) {
        PaStepManager.startPaStepService(application);
    }

    public static float getCurrentStep(Context context) {
        return PreferencesHelper.getCurrentStep(context);
    }
}
