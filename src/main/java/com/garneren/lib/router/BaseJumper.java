package com.garneren.lib.router;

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
