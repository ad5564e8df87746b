/*
 * Opens an external app through a jsscheme deep link that carries an app name and a logo URL as
 * query parameters, or shows a toast if that package is not installed. The link is kept in static
 * state: setUrl rebuilds it, so setUrl must run before jsUnionCheckIinstall for new values to be
 * used.
 */
package com.pingan.business.auth.module.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.garneren.lib.base.util.ToastUtils;

import java.util.List;

public class ThirdLoginUtils {

    private static String jsUnionName = "com.eldero.android.jszwfw.activity";

    private static String appName = "示例应用";
    private static String logoUrl = "http://auth.example/unify-auth/uap/opm/applicationManagement/app/seal/LOGO_ID";

    /**
     * Built once at class load from the default name and logo; the values are inserted as they
     * are, without encoding.
     */
    private static String mUri = "jsscheme://jszwfw/authorized?packageName=" + appName + "&imageIcon=" + logoUrl;


    /**
     * 判断是否安装目标应用
     *
     * @return 是否安装目标应用
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty package name returns false without querying the package manager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // A flags value of 0 asks only for basic package info, which includes packageName.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0); //获取所有已安装程序的包信息
        if (packageInfos != null && !packageInfos.isEmpty()) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (pkgName.equals(packageInfos.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void jsUnionCheckIinstall(Context context) {
        boolean installed = checkAppInstalled(context, jsUnionName);
        if (installed) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(mUri));
            // The new-task flag lets this start an activity from a context that is not itself an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtils.toastMsg("请先下载 江苏政务服务");
        }
    }
    public static void setUrl(String name, String imgUrl) {
        // An empty or null argument keeps the previous value, so setUrl(null, url) changes only
        // the logo, yet the link is always rebuilt.
        if (!TextUtils.isEmpty(name)) {
            appName = name;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            logoUrl = imgUrl;
        }
        mUri = "jsscheme://jszwfw/authorized?packageName=" + appName + "&imageIcon=" + logoUrl;
    }

}
