/*
 * Wraps a single AnalyticsImpl behind a process-wide singleton created from the Application. init
 * must be called first: it creates or reuses the impl, stores the config and the cached user ID,
 * and registers a process lifecycle observer. Until then, every other instance method throws
 * IllegalStateException. Tracking methods return early when the SDK is disabled or an input is
 * missing, update the impl's shared page state where needed, and launch report jobs on the IO
 * dispatcher.
 */
package app.analytics

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.eldero.android.sdk.analytics.ProcessLifecycleObserver
import com.eldero.android.sdk.analytics.config.JMUBAConfigOptions
import com.eldero.android.sdk.analytics.config.UserSex
import app.enums.EventType
import app.enums.ShareChannel
import app.enums.WebErrorType
import app.log.Logger
import com.eldero.android.platform.network.utils.launch
import kotlinx.coroutines.Dispatchers

/**
 * 数据统计服务单例
 */
internal class AnalyticsService private constructor(
    private val application: Application
) : StringPairCallback {
    /**
     * 统计接口实现
     */
    private lateinit var analyticsApi: AnalyticsImpl

    /**
     * Gives a clear message in place of the UninitializedPropertyAccessException that reading the
     * lateinit field would otherwise raise.
     */
    private fun checkInitialized() {
        if (!::analyticsApi.isInitialized) {
            throw IllegalStateException(
                "You should ask initAnalyticsSDK() to init the SDK first!"
            )
        }
    }

    /**
     * 初始化 Analytics SDK
     *
     * @param jmubaConfigOptions 配置项
     */
    fun init(jmubaConfigOptions: JMUBAConfigOptions) {
        // A second init keeps the same impl and its page maps but replaces the config. The user ID
        // is then read again from AnalyticsStore, so a value set earlier through setUserId is
        // replaced.
        if (!::analyticsApi.isInitialized) {
            analyticsApi = AnalyticsImpl()
        }
        analyticsApi.apply {
            initTime = System.currentTimeMillis()
            TokenStore.token = jmubaConfigOptions.serverUrl
            Logger.configure(
                jmubaConfigOptions.enableLog, "AnalyticsService"
            )
            // User age and sex start as -1 and UNKNOWN; only the user ID can be changed later,
            // through setUserId.
            configOptions = InternalConfigOptions(
                context = application.applicationContext,
                jmubaConfigOptions = jmubaConfigOptions,
                userId = AnalyticsStore.userID,
                userAge = -1,
                userSex = UserSex.UNKNOWN
            )
        }
        // A new ProcessLifecycleObserver is added to the process lifecycle every time init runs.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
    }

    /**
     * 启动页采集数据
     */
    fun trackAppStart(
        province: String, city: String, startPageName: String
    ) {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        // initSdk runs before the start-tracking check, so the device ID, crash monitoring and the
        // cached page count are set up even when start tracking is off.
        api.initSdk()
        val enableAppStart = api.configOptions.jmubaConfigOptions.enableTrackAppStart
        if (enableAppStart.not()) return
        // Start events use EventType.START_APP.code as the page type.
        api.trackStartWithLocation(
            province,
            city,
            startPageName,
            EventType.START_APP.code
        )
    }

    /**
     * 页面启动时上报
     */
    fun trackPageStart(
        path: String?,
        appId: String,
        channel: ShareChannel,
        province: String,
        city: String,
        title: String
    ) {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        if (path.isNullOrEmpty()) return
        // Unlike onResult, this overwrites any existing start time, so a reopened page is timed
        // from now.
        api.startTimes[path] = System.currentTimeMillis()
        api.titles[path] = title
        api.lastEventTime = System.currentTimeMillis()
        // trackAppEnd reports only once neither half of this pair is the unknown marker.
        api.userInfo = path to appId
        api.lastTitle = title
        api.channel = channel
        api.province = province
        api.city = city
        launch(Dispatchers.IO) { DeviceInfoReporter(api, title).report() }
    }

    /**
     * 页面回调，标题按未知记录
     */
    override fun onResult(path: String?, title: String) {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        // The start time is recorded only if the path has none yet, following
        // AnalyticsImpl.onResult.
        api.onResult(path, "未知")
    }

    /**
     * 上报页面异常
     */
    fun trackError(
        errorType: WebErrorType,
        path: String?,
        message: String?,
        title: String
    ) {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        // Nothing is reported unless both a path and a message are present.
        if (path.isNullOrEmpty() || message.isNullOrEmpty()) return
        launch(Dispatchers.IO) { ReportPayloadJob(api, path, errorType, message, title).run() }
    }

    /**
     * 页面路径与应用 ID 均已知时上报
     */
    fun trackAppEnd() {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        // Both halves start as the unknown marker, so nothing is sent until trackPageStart has
        // supplied a path and an app ID.
        if (api.userInfo.first == "未知" || api.userInfo.second == "未知") return
        launch(Dispatchers.IO) { SessionReportSender(api).send() }
    }

    /**
     * 页面结束时按记录的开始时间上报
     */
    fun trackPageEnd(path: String?) {
        checkInitialized()
        val api = analyticsApi
        if (api.isSdkEnabled().not()) return
        if (path.isNullOrEmpty()) return
        // A path with no start entry is ignored. The entry is read but not removed, so later ends
        // for the same path reuse the same start time.
        val startTime = api.startTimes[path] ?: return
        launch(Dispatchers.IO) { SessionReportRetry(api, path, startTime).retry() }
    }

    /**
     * 更新上报所带的用户 ID
     */
    fun setUserId(userId: String) {
        checkInitialized()
        // Replaces configOptions with a copy, so reports started afterwards read the new ID.
        analyticsApi.configOptions = analyticsApi.configOptions.copy(userId = userId)
    }

    /**
     * 单例工厂
     */
    companion object Factory : LazyHolder<AnalyticsService, Application>(::AnalyticsService) {
        /**
         * 带参数获取实例
         * @param application 上下文
         */
        @JvmStatic
        fun getInstance(application: Application): AnalyticsService {
            // The lock is taken only while no instance exists, and the second read inside it stops
            // two threads from each creating one.
            var current = instance
            if (current == null) {
                synchronized(this) {
                    current = instance
                    if (current == null) {
                        // Only the first call creates the service; the Application passed on later
                        // calls is not used.
                        current = creator!!.invoke(application)
                        instance = current
                    }
                }
            }
            return current as AnalyticsService
        }

        /**
         * 获取已初始化的单例实例，未初始化时返回null
         * @return AnalyticsService 实例或null
         */
        @JvmStatic
        fun getInstanceOrNull(): AnalyticsService? {
            // Never creates the service; null means no instance has been stored yet.
            return instance
        }
    }
}
