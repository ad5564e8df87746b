package com.pingan.smt.util;

import android.content.Context;

import com.garneren.lib.base.util.ToastUtils;

/** Whether a WeChat mini program can be started from here. */
public class MiniAppPermissionUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** True when WeChat is installed; otherwise the user is told so. */
    public static boolean canStartMiniApp(Context context) {
        if (context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE) != null) {
            return true;
        }
        ToastUtils.toastMsg("请先安装微信");
        return false;
    }
}
