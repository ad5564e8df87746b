/*
 * Connects the app's update flow to a view-less helper fragment and keeps a per-site offline React
 * Native bundle current. The check and dialog calls first record the host, then find or create the
 * tagged VersionUpdateFragment and hand it this object. updateReactNative compares the server's
 * flag and version with stored preferences, downloads a zip into the cache directory, extracts it
 * under the files directory and points AppConfig.rnOfflinePath at the result. The host fields are
 * shared by all calls, so one of the host-setting methods must run before any fragment lookup.
 */
package com.eldero.jmportal.business.versionupdate.spi

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.bridge.UpdateNavigator
import com.eldero.android.app.router.api.anno.ServiceAnno
import com.eldero.jmportal.base.calvonor.data.VersionUpdateData
import com.eldero.jmportal.business.versionupdate.data.model.RNVersionUpdateResponse
import app.config.AppConfig
import app.util2.RxEventBus
import storage.update.VersionUpdatePrefs
import app.network.withIOContext
import app.versionupdate2.VersionUpdateService
import app.util.AppContextHolder
import app.util.FileUtils2
import app.util.ZipUtils
import app.versionupdate.VersionUpdateFragment
import java.io.File

/**
 * 版本更新服务实现
 *
 * 提供版本检查和 RN 热更新功能
 */
@ServiceAnno(UpdateNavigator::class)
class VersionUpdate : UpdateNavigator {

    /**
     * Set by every public entry except updateReactNative and removeRequestFragment; calling
     * removeRequestFragment first, with no fragment set, throws because this is still
     * uninitialized.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Only the Fragment overload assigns this and nothing clears it, so after that call
     * getFragmentManager keeps using its child manager even when later calls pass an activity.
     */
    private var fragment: Fragment? = null

    companion object {
        private const val VERSION_UPDATE_FRAGMENT = "VersionUpdateFragment"
    }

    /**
     * 检查版本更新
     *
     * @param activity 宿主 Activity
     * @param phone 手机号
     * @param email 邮箱
     */
    fun checkVersionUpdate(activity: FragmentActivity, phone: String?, email: String?) {
        this.activity = activity
        request(phone, email)
    }

    /**
     * 检查版本更新（Fragment 方式）
     *
     * @param fragment 宿主 Fragment
     * @param phone 手机号
     * @param email 邮箱
     */
    fun checkVersionUpdate(fragment: Fragment, phone: String?, email: String?) {
        this.fragment = fragment
        this.activity = fragment.requireActivity()
        request(phone, email)
    }

    /**
     * 移除请求 Fragment
     */
    fun removeRequestFragment() {
        // commit() only schedules the removal, so the fragment can still be found by tag until the
        // transaction runs.
        val versionUpdateFragment = getFragmentManager().findFragmentByTag(VERSION_UPDATE_FRAGMENT)
        if (versionUpdateFragment != null) {
            getFragmentManager().beginTransaction().remove(versionUpdateFragment).commit()
        }
    }

    /**
     * 显示更新对话框
     *
     * @param activity 宿主 Activity
     * @param data 版本数据
     */
    override fun showUpdateDialog(activity: FragmentActivity, data: VersionUpdateData) {
        this.activity = activity
        getVersionUpdateFragment().handleVersionData(this, data)
    }

    /**
     * 显示手动更新对话框
     *
     * @param activity 宿主 Activity
     * @param title 标题
     * @param message 消息内容
     * @param versionCode 版本号
     * @param downloadUrl 下载地址
     */
    override fun showUpdateDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        versionCode: Int,
        downloadUrl: String
    ) {
        this.activity = activity
        getVersionUpdateFragment().showManualUpdate(this, title, message, versionCode, downloadUrl)
    }

    /**
     * 更新 React Native 热更新包
     *
     * @param phone 手机号
     * @param email 邮箱
     */
    override suspend fun updateReactNative(phone: String?, email: String?) {
        // A null response ends the check silently, as do the non-200, failed or empty cases below.
        val checkData = VersionUpdateService.requestSameVersionFlag(phone, email) ?: return
        Log.i("kzm", "updateReactNative: $checkData")

        val success = checkData.success
        val code = checkData.code
        val data = checkData.data

        if (code != 200 || !success || data == null) {
            return
        }

        // 标志和版本号都与本地记录一致
        if (data.flag == VersionUpdatePrefs.getRnFlag(AppConfig.effectiveSiteId) && data.weeksVersion == VersionUpdatePrefs.getRnVersion(
                AppConfig.effectiveSiteId
            )
        ) {
            // 判断本地包是否存在
            if (!checkRNOfflinePackage()) {
                // 本地包不存在，下载离线包
                downloadRNPackage(data.androidUrl ?: "")
            }
        } else {
            // 不一致：记录新的标志，下载离线包，成功后才记录新的版本号
            VersionUpdatePrefs.setRnFlag(AppConfig.effectiveSiteId, data.flag ?: "")
            // The new flag is saved before downloading because downloadRNPackage reads it back
            // from preferences. The version is saved only on success, so a failed download leaves
            // the versions different and the next call downloads again.
            if (downloadRNPackage(data.androidUrl ?: "")) {
                VersionUpdatePrefs.setRnVersion(AppConfig.effectiveSiteId, data.weeksVersion ?: "")
            }
        }
    }

    /**
     * 检查 Weex 离线包是否存在
     *
     * @return true 如果离线包存在
     */
    private fun checkRNOfflinePackage(): Boolean {
        // No separator is inserted, so rnOfflinePath must end with "/", which the path from unZip
        // always does.
        val bundleFile = File(AppConfig.rnOfflinePath + "index.android.bundle")
        Log.i("kzm", "Weex offline package path: ${AppConfig.rnOfflinePath}index.android.bundle")
        Log.i("kzm", "Weex offline package exists: ${bundleFile.exists()}")
        return bundleFile.exists()
    }

    /**
     * 下载并解压 Weex 离线包
     *
     * @param path 下载地址
     * @return true 如果下载并解压成功
     */
    private suspend fun downloadRNPackage(path: String): Boolean {
        var result = false
        // Passes the stored flag and the cache directory; a null result or a missing file counts
        // as failure.
        val zipFile = VersionUpdateService.downloadFile(
            path,
            VersionUpdatePrefs.getRnFlag(AppConfig.effectiveSiteId),
            AppContextHolder.appContext.cacheDir.absolutePath
        )
            ?: return false

        if (!zipFile.exists())
            return false
        val rnFlag = VersionUpdatePrefs.getRnFlag(AppConfig.effectiveSiteId)
        // The flag also names the extraction directory, so each flag gets its own folder under
        // filesDir.
        val mRdPath = unZip(zipFile, rnFlag)
        Log.i("kzm", "downloadRNPackage1: $mRdPath")
        // An empty path means the zip produced no entries. Only a non-empty path posts the
        // "DownReFreshRN" event, sets rnOfflinePath and returns true.
        if (mRdPath.isNotEmpty()) {
            RxEventBus.getInstance().postWithTag("DownReFreshRN",null)
            result = true
            AppConfig.rnOfflinePath = mRdPath
        }
        return result
    }

    /**
     * 请求版本更新
     */
    private fun request(phone: String?, email: String?) {
        getVersionUpdateFragment().checkUpdate(this, phone, email)
    }

    /**
     * 获取 FragmentManager
     */
    private fun getFragmentManager(): FragmentManager {
        // A host fragment takes priority over the activity, so the helper fragment lives in its
        // child manager.
        return fragment?.childFragmentManager ?: activity.supportFragmentManager
    }

    /**
     * 获取版本更新 Fragment
     */
    private fun getVersionUpdateFragment(): VersionUpdateFragment {
        val versionUpdateFragment = getFragmentManager().findFragmentByTag(VERSION_UPDATE_FRAGMENT)
        return if (versionUpdateFragment != null) {
            // The cast throws if a different fragment was added under the same tag.
            versionUpdateFragment as VersionUpdateFragment
        } else {
            val newFragment = VersionUpdateFragment()
            // Commits synchronously so the fragment is attached before the caller uses it. The
            // state-loss variant avoids an exception when the host's state is already saved.
            getFragmentManager().beginTransaction().add(newFragment, VERSION_UPDATE_FRAGMENT).commitNowAllowingStateLoss()
            newFragment
        }
    }

    /**
     * 解压文件
     *
     * @param data 压缩文件
     * @param flag 标志
     * @return 解压后第一个条目的路径，失败时为空字符串
     */
    private suspend fun unZip(data: File, flag: String): String {
        // Unzipping runs inside withIOContext because the caller is a suspend flow.
        return withIOContext {
            val list = ZipUtils.unzip(
                data,
                FileUtils2.pathToFile("${AppContextHolder.appContext.filesDir.absolutePath}/${flag}/")
            )
            try {
                // Returns the first extracted entry's path plus "/". For example, with flag "f1"
                // and a first entry X under <filesDir>/f1/, the result is "X/". An empty list
                // throws here, which is caught and turned into "".
                list[0].absolutePath + "/"
            } catch (e: Exception) {
                ""
            }
        }
    }
}
