/*
 * Holds the analytics state shared with the service layer (configuration, device ID, per-page
 * start times and titles, the last page, channel and location) and turns it into reports. initSdk
 * must run after configOptions is assigned, because it reads the config and sets deviceId, which
 * eCode and the crash uploads later read. Page and start reports are launched on the IO dispatcher
 * through reporter objects that receive this instance. When province or city is unknown,
 * trackStartWithLocation first requests a location fix before anything is reported. XCrash calls
 * the crash and ANR callbacks, which build a CrashTrackData from config and device fields and
 * upload the log file on a new thread.
 */
package app.analytics

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.eldero.android.platform.network.utils.launch
import com.eldero.android.sdk.analytics.utils.GetLocationUtil
import app.enums.CarrierType
import app.enums.ShareChannel
import location.priority.LocationPriority
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import xcrash.ICrashCallback
import xcrash.XCrash
import java.io.File
import kotlin.concurrent.thread

/**
 * Page callbacks arrive through onResult as an ExtendedStringPairCallback, and its fields are
 * plain mutable properties that reporter objects launched on the IO dispatcher read through the
 * instance they are given.
 */
internal class AnalyticsImpl : ExtendedStringPairCallback {
    /** 初始化时间 */
    var initTime = 0L

    /** 初始化配置 */
    lateinit var configOptions: InternalConfigOptions

    /** 设备 ID，在 SDK 初始化 Config 选项后初始化 */
    lateinit var deviceId: String

    /** 用户 ID 未知时上报的设备标识 */
    val eCode: String
        get() = deviceId

    /** 定位工具 */
    var locationUtil: GetLocationUtil? = null

    /** 当前页面打开时间 */
    var lastEventTime = 0L

    /** 计时器集合（页面路径 -> 开始时间） */
    val startTimes = HashMap<String, Long>()

    /** 页面标题集合（页面路径 -> 标题） */
    val titles = HashMap<String, String>()

    /** 页面路径与应用 ID */
    var userInfo = "未知" to "未知"

    /** 当前页面标题 */
    var lastTitle = "未知"

    /** 渠道来源 */
    var channel = ShareChannel.APP

    /** 省份 */
    var province = "未知"

    /** 城市 */
    var city = "未知"

    /**
     * 页面回调：记录开始时间与标题
     *
     * 页面路径，页面标题
     */
    override fun onResult(
        path: String?, title: String
    ) {
        // Null or empty paths are dropped, so neither map ever receives an empty key.
        if (path.isNullOrEmpty()) return
        // Only the first start time for a path is kept, so a repeated callback leaves the timer
        // running from its first call, while the title below is overwritten every time.
        if (startTimes.containsKey(path).not()) {
            startTimes[path] = System.currentTimeMillis()
        }
        titles[path] = title
    }

    /**
     * 按省市上报事件
     */
    fun trackEvent(
        pageType: Int, pageName: String, province: String, city: String
    ) {
        // Returns at once with the report running on the IO dispatcher; the province and city
        // passed here go only to the reporter and do not update the stored fields.
        launch(Dispatchers.IO) { AccessDepthReporter(this@AnalyticsImpl, province, city, pageType, pageName).report() }
    }

    /**
     * Java 与 Native 崩溃回调
     */
    val crashCallback = ICrashCallback { logPath, emergency ->
        onCrash(logPath, emergency)
    }

    /**
     * ANR 回调
     */
    val anrCallback = ICrashCallback { logPath, emergency ->
        onAnr(logPath, emergency)
    }

    /**
     * XCrash invokes this for both Java and native crashes; a null log path means nothing is
     * uploaded.
     */
    private fun onCrash(
        logPath: String?, emergency: String?
    ) {
        Logger.debug("crash log path: ${logPath ?: "(null)"}, emergency: ${emergency ?: "(null)"}")

        // Whatever CrashFileUtils returns for the raw log is what gets uploaded; a null result
        // skips the upload.
        val crashFile = logPath?.let { CrashFileUtils.toCrashFile(File(it)) }
        if (crashFile != null) {
            // The error type passed is 1 for crashes and 3 for ANRs, so the uploaded record tells
            // the two apart.
            uploadLogFile(crashFile, 1)
        }
    }

    private fun onAnr(
        logPath: String?, emergency: String?
    ) {
        Logger.debug("anr log path: ${logPath ?: "(null)"}, emergency: ${emergency ?: "(null)"}")
        val anrFile = logPath?.let { CrashFileUtils.toAnrFile(File(it)) }
        if (anrFile != null) {
            uploadLogFile(anrFile, 3)
        }
    }

    /**
     * Returns WIFI whenever Wi-Fi is connected, whatever the SIM. Otherwise it maps the SIM
     * operator code to a label, for example 46001 to the second label, and uses the unknown label
     * when the TelephonyManager is null or the code is not listed.
     */
    fun detectNetworkType(): CarrierType {
        // 判断是否为 WiFi
        if (configOptions.context.isWifiConnected()) return CarrierType.WIFI

        // 获取运营商
        val tm = configOptions.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operator = when (tm?.simOperator) {
            "46000", "46002", "46007" -> "中国移动"
            "46001", "46006" -> "中国联通"
            "46003", "46005", "46011" -> "中国电信"
            else -> "未知"
        }

        // The entry is matched by label, and UNKNOWN is returned when no CarrierType entry carries
        // that label.
        return CarrierType.entries.find { it.label == operator } ?: CarrierType.UNKNOWN
    }

    /**
     * Every field is gathered at call time, inside the crash or ANR callback, so it reflects the
     * state when the failure was reported. If the stored user ID is the unknown marker, the device
     * ID is sent in its place.
     */
    private fun uploadLogFile(logFile: File, type: Int) {
        // 用户 ID 未知时使用设备 ID
        val userId = configOptions.userId.takeIf { it != "未知" } ?: deviceId
        val timestamp = DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        val appName = configOptions.jmubaConfigOptions.appName
        val version = configOptions.jmubaConfigOptions.appVersion
        // The system name comes from DeviceOs.isHarmonyOs and is not read from Build.
        val systemType = DeviceOs.isHarmonyOs
            .let { isHarmony -> if (isHarmony) "Harmonyos" else "Android" }
        val brand = Build.BRAND
        val model = Build.MODEL
        val osVersion = DeviceInfo.getOsVersion()
                // The network is probed while the crash is being handled, so it reflects the
                // connection at that moment.
                val network = detectNetworkType().label
        val channelId = configOptions.jmubaConfigOptions.channelID

        val trackData = CrashTrackData(
            userId = userId, eventTime = timestamp, clientName = appName, version = version,
            deviceId = deviceId, systemName = systemType, deviceBrand = brand, modelVersion = model,
            systemVersion = osVersion, errorType = type, network = network, channelId = channelId
        )

        // The upload runs on a new plain thread rather than in a coroutine, with CrashLogUploader
        // invoked as a function.
        thread {
            CrashLogUploader(trackData, logFile)()
        }
    }

    /**
     * Stores the given province and city first. If both are known, the report goes out at once; if
     * either equals the unknown marker, a location request is started instead and
     * LocationGeocodeCallback, which receives the original values, is left to report.
     */
    fun trackStartWithLocation(
        province: String, city: String, pageName: String, pageType: Int
    ) {
        this.province = province
        this.city = city
        if (province == "未知" || city == "未知") {
            // Requests updates every 2000 ms at speed priority, and both the success handler and
            // the failure handler receive this instance.
            val locationLookup = GetLocationUtil(
                context = configOptions.context,
                locationInterval = 2000L,
                priority = LocationPriority.PRIORITY_SPEED,
                onLocationChanged = LocationGeocodeCallback(this, province, city, pageType, pageName),
                onLocationFailed = LocationFailureHandler(this)
            )
            locationLookup.startLocation()
            // The running lookup is kept in locationUtil so it stays reachable after this method
            // returns.
            locationUtil = locationLookup
        } else {
            launch(Dispatchers.IO) { AccessDepthReporter(this@AnalyticsImpl, province, city, pageType, pageName).report() }
        }
    }

    /**
     * Requires configOptions to be set. deviceId is assigned first because the crash callbacks and
     * uploads started below read it.
     */
    fun initSdk() {
        // 初始化设备信息
        val context = configOptions.context
        deviceId = DeviceInfo.getDeviceId(context)
        val jmubaConfig = configOptions.jmubaConfigOptions
        // 初始化崩溃监控
        if (jmubaConfig.enableAutoTrackAppCrash) {
            // XCrash is initialized before the tombstone upload is launched, and both run only
            // when automatic crash tracking is enabled.
            initCrashReporter()
            launch(Dispatchers.IO) {
                val uploader = TombstoneUploadTask(this@AnalyticsImpl)
                uploader.upload()
            }
        }
        // 上报缓存的页面计数
        if (jmubaConfig.enableTrackAppViewScreen) {
            // A cached page access depth greater than zero is sent once through StartupReportJob;
            // zero or less sends nothing.
            val appStartCount = AnalyticsStore.pageAccessDepth
            if (appStartCount > 0) {
                launch(Dispatchers.IO) { StartupReportJob(this@AnalyticsImpl, appStartCount).run() }
            }
        }
        // 初始化项目配置项
        val enableSdk = jmubaConfig.enableSdk
        // Empty config strings are replaced with "!Unknown" only for the log message below; the
        // config itself is left unchanged.
        val serverUrl = jmubaConfig.serverUrl.ifEmpty { "!Unknown" }
        val channelID = jmubaConfig.channelID.ifEmpty { "!Unknown" }
        val siteName = jmubaConfig.siteName.ifEmpty { "!Unknown" }
        val siteId = jmubaConfig.siteId.ifEmpty { "!Unknown" }
        val appName = jmubaConfig.appName.ifEmpty { "!Unknown" }
        val appVersion = jmubaConfig.appVersion.ifEmpty { "!Unknown" }
        val enableAppStart = jmubaConfig.enableTrackAppStart
        val enableAppViewScreen = jmubaConfig.enableTrackAppViewScreen
        val enableAppCrash = jmubaConfig.enableAutoTrackAppCrash
        // 初始化用户信息
        val userId = configOptions.userId
        val userAge = configOptions.userAge
        val userSex = configOptions.userSex
        // 初始化设备信息
        val brand = DeviceInfo.getBrand()
        val model = DeviceInfo.getModel()
        val osVersion = DeviceInfo.getOsVersion()
        // 输出打印信息
        Logger.info(
            """
                    Analytics SDK initialized successfully
                    SDK enabled: $enableSdk
                    Server url: $serverUrl
                    Channel ID: $channelID
                    Site name: $siteName
                    Site ID: $siteId
                    App name: $appName
                    App version: $appVersion
                    Track app start enabled: $enableAppStart
                    Track app view screen enabled: $enableAppViewScreen
                    Track app crash enabled: $enableAppCrash
                    
                    User ID: $userId
                    User age: $userAge
                    User sex: $userSex
                    
                    Device ID: $deviceId
                    Device brand: $brand
                    Device model: $model
                    Device system version: $osVersion
                """.trimIndent()
        )
    }

    /**
     * 初始化崩溃监控
     */
    private fun initCrashReporter() {
        // Configures XCrash to rethrow Java, native and ANR failures after logging and to keep at
        // most 10 logs of each kind. Other threads are dumped only when their names match the
        // whitelists, ANRs are routed to anrCallback, and both Java and native crashes are routed
        // to crashCallback.
        val context = configOptions.context
        val code = XCrash.InitParameters().setAppVersion(configOptions.jmubaConfigOptions.appVersion)
            .setJavaRethrow(true).setJavaLogCountMax(10).setJavaDumpAllThreadsWhiteList(
            arrayOf(
                "^main$", "^Binder:.*", ".*Finalizer.*"
            )
        ).setJavaDumpAllThreadsCountMax(10).setNativeRethrow(true)
            .setNativeLogCountMax(10)
            .setNativeDumpAllThreadsWhiteList(
                arrayOf(
                    "^xcrash\\.sample$",
                    "^Signal Catcher$",
                    "^Jit thread pool$",
                    ".*(R|r)ender.*",
                    ".*Chrome.*"
                )
            )
            .setNativeDumpAllThreadsCountMax(10).setAnrRethrow(true).setAnrLogCountMax(10)
            .setPlaceholderCountMax(3).setPlaceholderSizeKb(512)
            .setLogFileMaintainDelayMs(1_000).setAnrCallback(anrCallback)
            .setJavaCallback(crashCallback).setNativeCallback(crashCallback)
            .let { builder -> XCrash.init(context, builder) }
        // XCrash.init reports 0 on success. The values -1, -2 and -3 map to the messages below,
        // and any other value is logged as an unknown error.
        Logger.info(
            "XCrash init result: " + when (code) {
                0 -> "OK"
                -1 -> "Failed: context is null"
                -2 -> "Failed: load library failed"
                -3 -> "Failed: init library failed"
                else -> "Failed: unknown error"
            }
        )
    }

    /**
     * 是否启用 SDK
     */
    fun isSdkEnabled(): Boolean {
        // The tracking methods of AnalyticsService return early when this is false.
        return configOptions.jmubaConfigOptions.enableSdk
    }
}
