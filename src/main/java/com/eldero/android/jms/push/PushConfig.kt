/*
 * Holds process-wide push configuration. init must run first: it stores the Application, loads the
 * app's manifest meta-data and records the device brand. The lazy values then read that meta-data
 * once, on first access. A missing optional key gives "", and a missing required key throws. The
 * delegated var fields keep the brand, the registered device and the token in a shared preference
 * store, and setPushToken updates the device and the token as a pair.
 */
package com.eldero.android.jms.push

import preference.PreferenceDelegate
import preference.PreferenceStores
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.isHuawei
import com.eldero.android.jms.push.util.isMeizu
import com.eldero.android.jms.push.util.isOnePlus
import com.eldero.android.jms.push.util.isOppo
import com.eldero.android.jms.push.util.isVivo
import com.eldero.android.jms.push.util.isXiaomi
import kotlin.jvm.JvmStatic

object PushConfig {

    private lateinit var mApplication: Application

    /**
     * Throws a readable message instead of the plain lateinit failure when it is read before init.
     */
    val application
        @JvmStatic
        get() = if (::mApplication.isInitialized)
            mApplication
        else
            throw RuntimeException("请先调用 PushConfig.init() 方法")

    private lateinit var applicationInfo: ApplicationInfo

    /**
     * Any meta-data value, including a number or boolean from the manifest, is turned into a
     * string, and an absent key gives "".
     */
    private fun getMetaData(key: String) = applicationInfo.metaData[key]?.toString() ?: ""

    // 1 华为, 2 小米, 3 魅族, 4 OPPO/一加, 5 vivo, 0 其他
    private fun checkDeviceBrand() {
        // The first matching branch wins, so a device that passes both isHuawei and isXiaomi is
        // stored as 1.
        DEVICE_BRAND = when {
            isHuawei() -> 1
            isXiaomi() -> 2
            isMeizu() -> 3
            isOppo() || isOnePlus() -> 4
            isVivo() -> 5
            else -> 0
        }
    }

    /**
     * Each lazy value must first be read after init, because reading it earlier fails on the
     * uninitialized applicationInfo. If a lazy initializer throws, it runs again on the next
     * access.
     */
    val BASE_URL: String by lazy { getMetaData("BASE_URL") }

    val REGISTER_HUAWEI by lazy {
        // toBoolean is true only for "true", ignoring case, so an absent key gives false.
        getMetaData("com.huawei.hms.push.register").toBoolean()
    }

    val HMS_APP_ID: String by lazy {
        // The prefix is stripped after the emptiness check, so "appid=12345" becomes "12345", but
        // a value of only "appid=" passes the check and yields "".
        getMetaData("com.huawei.hms.client.appid").takeIf { it.isEmpty().not() }?.replace("appid=", "") ?: throw RuntimeException("请在 AndroidManifest 中配置 com.huawei.hms.client.appid")
    }

    val REGISTER_HONOR by lazy {
        getMetaData("com.honor.push.register").toBoolean()
    }

    val XIAOMI_APP_ID: String by lazy {
        getMetaData("com.xiaomi.push.app_id").takeIf { it.isEmpty().not() }?.replace("appid=", "") ?: throw RuntimeException("请在 AndroidManifest 中配置 com.xiaomi.push.app_id")
    }
    val XIAOMI_KEY: String by lazy {
        getMetaData("com.xiaomi.push.api_key").takeIf { it.isEmpty().not() }?.replace("apikey=", "") ?: throw RuntimeException("请在 AndroidManifest 中配置 com.xiaomi.push.api_key")
    }

    val REGISTER_MEIZU by lazy {
        getMetaData("com.meizu.push.register").toBoolean()
    }
    val MEIZU_APP_ID: String by lazy {
        getMetaData("com.meizu.push.app_id").takeIf { it.isEmpty().not()}?.replace("appid=","") ?: throw RuntimeException("请在 AndroidManifest 中配置 com.meizu.push.app_id")
    }
    /**
     * Unlike MEIZU_APP_ID, no prefix is stripped here.
     */
    val MEIZU_APP_KEY: String by lazy { getMetaData("com.meizu.push.app_key").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 com.meizu.push.app_key") }

    val REGISTER_OPPO by lazy {
        getMetaData("com.oppo.push.register").toBoolean()
    }
    val OPPO_APP_KEY: String by lazy {
        getMetaData("com.oppo.push.app_key").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 com.oppo.push.app_key")
    }
    val OPPO_APP_SECRET: String by lazy {
        getMetaData("com.oppo.push.app_secret").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 com.oppo.push.app_secret")
    }

    val REGISTER_VIVO by lazy {
        getMetaData("com.vivo.push.register").toBoolean()
    }
    val VIVO_APP_ID: String by lazy {
        getMetaData("com.vivo.push.app_id").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 com.vivo.push.app_id")
    }
    val VIVO_API_KEY: String by lazy {
        getMetaData("com.vivo.push.api_key").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 com.vivo.push.api_key")
    }

    val REGISTER_HANWEBAPP by lazy {
        getMetaData("com.eldero.app.register").toBoolean()
    }

    val JMS_WS_URL: String by lazy {
        getMetaData("JMS_WS_URL").takeIf { it.isEmpty().not() } ?: throw RuntimeException("请在 AndroidManifest 中配置 JMS_WS_URL")
    }

    val JMS_GATEWAY_APP_ID: String by lazy { getMetaData("REPORT_TOKEN_APP_ID") }

    /**
     * 网关推送接口 interfaceId
     */
    const val PUSH_MESSAGE_INTERFACE_ID = "jms-pushWssMessage" // 推送消息

    const val UPDATE_STATE_INTERFACE_ID = "jms-updateTouchState"

    const val FIND_MESSAGE_INTERFACE_ID = "jms-findMessage" // 拉取未读消息

    const val NOTIFY_STATE_INTERFACE_ID = "jms-notifyState" // 消息绑定状态

    var PACKAGE_NAME = "" // 包名

    /**
     * Stored under "isGateway" with default true, and init overwrites it with the caller's flag.
     */
    var IS_GATEWAY by PreferenceDelegate(PreferenceStores.sharedStore, "isGateway", true) // 是否接入网关

    var UNIQUE_ID by PreferenceDelegate(PreferenceStores.sharedStore, "uniqueId", "")

    var ALIAS by PreferenceDelegate(PreferenceStores.sharedStore, "alias", "") // 别名

    var MOBILE by PreferenceDelegate(PreferenceStores.sharedStore, "mobile", "") // 手机号码

    var CERT_NO by PreferenceDelegate(PreferenceStores.sharedStore, "certNo", "") // 身份证号

    /**
     * checkDeviceBrand rewrites this value on each init.
     */
    var DEVICE_BRAND by PreferenceDelegate(PreferenceStores.sharedStore, "DEVICE_BRAND", 0)

    /**
     * Holds the PushDevice value of the channel whose token is in TOKEN.
     */
    var REGISTERED_DEVICE by PreferenceDelegate(PreferenceStores.sharedStore, "REGISTERED_DEVICE", 0)

    var TOKEN by PreferenceDelegate(PreferenceStores.sharedStore, "token", "")


    const val REPORT_TOKEN_INTERFACE_ID = "sendTokenweb"

    val REPORT_TOKEN_APP_ID: String by lazy { getMetaData("REPORT_TOKEN_APP_ID") }

    var sendTokenIsSuccess by PreferenceDelegate(PreferenceStores.sharedStore, "sendTokenIsSuccess", false)

    // 点击反馈
    const val REPORT_MSG_CLICK_INTERFACE_ID = "appcallbackweb" // 点击反馈

    val REPORT_MSG_CLICK_APP_ID: String by lazy { getMetaData("REPORT_TOKEN_APP_ID") }

    @JvmStatic
    fun init(application: Application,
             isGateway: Boolean) {
        mApplication = application
        // GET_META_DATA is what makes the returned ApplicationInfo carry its metaData bundle,
        // which every getMetaData call reads.
        applicationInfo  = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        // Brand detection runs after applicationInfo is set but does not read it.
        checkDeviceBrand()
        PACKAGE_NAME = application.packageName //配置包名
        // The flag is persisted, so it is still stored in the preference store after the process
        // ends.
        IS_GATEWAY = isGateway //是否接入网关
    }

    internal var isLogEnabled = false

    internal fun setPushToken(deviceType: PushDevice, token: String) {
        // Writing both fields together keeps the stored token matched to the channel that produced
        // it.
        REGISTERED_DEVICE = deviceType.value
        TOKEN = token
    }

    /**
     * Stored as a string under "REGISTER_CALLBACK" with an empty default.
     */
    var registerCallback by PreferenceDelegate(PreferenceStores.sharedStore, "REGISTER_CALLBACK", "")
}
