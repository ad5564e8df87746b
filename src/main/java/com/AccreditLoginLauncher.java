/*
 * Opens the accredit login screen through ARouter with the scanned code and a fromType flag. The
 * two methods differ only in that flag, "0" or "1".
 */
package com;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util2.StringUtils2;

/**
 * @description 免密登录
 */

public class AccreditLoginLauncher {

    /**
     * An empty or null code is sent as "", so the screen never receives null.
     */
    public static void launchAccreditLoginFromQr(String qrCode) {
        ARouter.getInstance().build("/product/login/AccreditLoginActivity")
                .withString("qrcode", StringUtils2.isEmpty(qrCode) ? "" : qrCode)
                .withString("fromType", "0")
                .navigation();
    }

    public static void launchAccreditLoginFromScan(String qrCode) {
        ARouter.getInstance().build("/product/login/AccreditLoginActivity")
                .withString("qrcode", StringUtils2.isEmpty(qrCode) ? "" : qrCode)
                .withString("fromType", "1")
                .navigation();
    }

}
