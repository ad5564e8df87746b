// Stand-in for the init helper of the third-party SDK under `qs.sdk`, which is not served and of
// which the tree calls only these two members (PASCInitManager.initQsSdk). Not rebuilt: it keeps
// the application and the debug flag it is given.
package qs.sdk;

import android.app.Application;

public final class SdkInitHelper {

    private static Application application;
    private static boolean debug;

    private SdkInitHelper() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
