/*
 * Stand-in for the provincial government-service app's login SDK (a private AAR, not served): a
 * sign-in service that is not rebuilt. initJSSDK only keeps the context and the app id it is given.
 */
package com.eldero.android.jssdklib;

import android.content.Context;

public class ElderoJSSDK {
    private static Context context;
    private static String appId;

    public static void initJSSDK(Context ctx, String id) {
        context = ctx.getApplicationContext();
        appId = id;
    }
}
