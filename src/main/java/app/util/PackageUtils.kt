/*
 * Reads the app label, version name and enabled state through the package manager of
 * AppContextHolder.appContext. The first two default to this app's own package. When a package is
 * not found, each method prints the exception and returns "" or false instead of throwing.
 */
package app.util

import android.content.pm.PackageManager

object PackageUtils {
    /**
     * 获取App名称
     *
     * @param packageName 包名
     */
    fun getAppName(packageName: String = AppContextHolder.appContext.packageName): String {
        var appName = ""
        try {
            val packageManager: PackageManager = AppContextHolder.appContext.packageManager
            val packageInfo =
                packageManager.getPackageInfo(packageName, 0)
            if (packageInfo != null) {
                val applicationInfo = packageInfo.applicationInfo
                // A missing applicationInfo or label leaves appName as the empty string.
                val label = applicationInfo?.loadLabel(packageManager)
                if (label != null) {
                    appName = label.toString()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appName
    }

    /**
     * 获取App版本名称
     *
     * @param packageName 包名
     */
    fun getVersionName(packageName: String = AppContextHolder.appContext.packageName): String {
        var appVersion = ""
        try {
            val packageInfo = AppContextHolder.appContext.packageManager.getPackageInfo(packageName, 0)
            // A null versionName is mapped to "" by orEmpty.
            appVersion = packageInfo?.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersion
    }

    /**
     * 判断App是否安装
     *
     * @return 是否安装标识
     */
    fun isAppInstalled(packageName: String): Boolean {
        var appIsEnabled = false
        try {
            // Returns the enabled flag rather than mere presence, so an installed but disabled app
            // reports false.
            appIsEnabled =
                AppContextHolder.appContext.packageManager.getApplicationInfo(
                    packageName,
                    0
                ).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appIsEnabled
    }
}
