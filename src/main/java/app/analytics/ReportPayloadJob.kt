package app.analytics

import android.os.Build
import app.network.withMainContext
import app.enums.WebErrorType

/**
 * 上报 WebView 事件数据
 */
internal class ReportPayloadJob(
    private val analytics: AnalyticsImpl,
    private val trackId: String?,
    private val type: WebErrorType,
    private val message: String?,
    private val eventCode: String,
) {
    /**
     * Builds one WebView event and posts it on the main context. The result of the post is
     * discarded.
     */
    suspend fun run() {
        val eventTime = DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        val options = analytics.configOptions
        // A configured id equal to "未知" is replaced by eCode.
        val userId = options.userId.takeUnless { it == "未知" } ?: analytics.eCode

        val data = WebViewTrackData(
            eventTime = eventTime,
            userId = userId,
            phone = analytics.userInfo.value,
            cityApp = options.jmubaConfigOptions.siteName,
            cityId = options.jmubaConfigOptions.siteId,
            cityCode = analytics.channel.value,
            province = analytics.province,
            city = analytics.city,
            clientName = 3,
            channelId = options.jmubaConfigOptions.channelID,
            idCard = 0,
            age = options.userAge,
            gender = options.userSex.value,
            deviceBrand = Build.PRODUCT,
            modelVersion = Build.MODEL,
            traceId = trackId ?: "未知",
            errorType = type.code.toString(),
            msg = message!!.ifEmpty { "未知" },
            eventKey = eventCode,
        )
        withMainContext { ReportPostJob(data).run(this) }
    }
}
