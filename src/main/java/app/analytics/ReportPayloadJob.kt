/*
 * Assembles one WebView error event from the analytics configuration, location, device build
 * fields and the error details, then posts it through ReportPostJob inside withMainContext. The
 * post's Boolean result is dropped, so this job returns nothing about the outcome to its caller.
 */
package app.analytics

import android.os.Build
import app.network.withMainContext
import app.enums.WebErrorType

/**
 * 上报 WebView 事件数据
 */
internal class ReportPayloadJob(
    private val analytics: AnalyticsImpl,
    private val pagePath: String?,
    private val type: WebErrorType,
    private val message: String?,
    private val eventCode: String,
) {
    suspend fun run() {
        val eventTime = DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        val options = analytics.configOptions
        // The configured user id is used unless it equals the "未知" placeholder, in which case
        // analytics.eCode takes its place.
        val userId = options.userId.takeUnless { it == "未知" } ?: analytics.eCode

        // pageAddress falls back to "未知" when pagePath is null, and errorReason does the same when
        // the message is empty.
        val data = WebViewTrackData(
            eventCode = eventCode,
            eventTime = eventTime,
            userId = userId,
            appKeyValue = analytics.userInfo.second,
            siteName = options.jmubaConfigOptions.siteName,
            siteId = options.jmubaConfigOptions.siteId,
            channel = analytics.channel.code,
            province = analytics.province,
            city = analytics.city,
            buryPointType = 3,
            terminalType = if (DeviceOs.isHarmonyOs) "Harmonyos" else "Android",
            channelId = options.jmubaConfigOptions.channelID,
            triggerTime = 0,
            age = options.userAge,
            sex = options.userSex.value,
            deviceBrand = Build.PRODUCT,
            modelVersion = Build.MODEL,
            pageAddress = pagePath ?: "未知",
            errorType = type.code.toString(),
            errorReason = message!!.ifEmpty { "未知" },
        )
        withMainContext { ReportPostJob(data).run(this) }
    }
}
