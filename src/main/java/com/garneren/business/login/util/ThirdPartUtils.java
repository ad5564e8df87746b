package com.garneren.business.login.util;

import android.content.Context;

import app.util.PackageUtils;

/** Whether the third parties' apps that pay or sign in are on the phone and enabled. */
public final class ThirdPartUtils {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private ThirdPartUtils() {
    }

    public static boolean isAlipayAppInstalledAndSupported(Context context) {
        return PackageUtils.INSTANCE.isAppInstalled(ALIPAY_PACKAGE);
    }

    public static boolean isWxAppInstalledAndSupported(Context context) {
        return PackageUtils.INSTANCE.isAppInstalled(WECHAT_PACKAGE);
    }
}
