package com.pingan.smt.util;

import com.garneren.lib.base.AppProxy;

/** The server of the environment the app runs against (the hidden door's API host, set on AppProxy). */
public class EnvironmentSwitchUtil {
    public static String getRootPath() {
        return AppProxy.getInstance().getHost();
    }
}
