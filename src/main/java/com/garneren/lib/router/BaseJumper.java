package com.garneren.lib.router;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * The app's navigation helper over ARouter: opens the route at {@code path}, with its extras.
 */
public class BaseJumper {

    public static void jumpARouter(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void jumpBundleARouter(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /** Opens the route for a result, which comes back to {@code activity} under {@code requestCode}. */
    public static void jumpBundleARouter(String path, Activity activity, int requestCode, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

    /** Each entry becomes a String extra of the route. */
    public static void jumpSeriaARouter(String path, Map<String, String> params) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        postcard.navigation();
    }
}
