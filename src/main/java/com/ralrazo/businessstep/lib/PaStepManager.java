/*
 * Starts the service without the boot flag, so it is not moved to the foreground.
 */
package com.ralrazo.businessstep.lib;

import android.app.Application;
import android.content.Intent;

/** Starts the step counting service. */
public class PaStepManager {

    public static void startPaStepService(Application application) {
        application.startService(new Intent(application, PaStepService.class));
    }
}
