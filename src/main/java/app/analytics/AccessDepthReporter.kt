/*
 * Builds one page-access tracking record from the shared analytics configuration and the location
 * and page details given to the constructor, then hands it to ReportCoroutine on the main context.
 * Each report call makes a new record with its own random UUID and current time.
 */
package app.analytics

import java.util.UUID

import app.network.withMainContext

/**
 * 访问深度上报类
 */
internal class AccessDepthReporter(
    private val analytics: AnalyticsImpl,
    private val province: String,
    private val city: String,
    private val pageType: Int,
    private val pageName: String
) {
    suspend fun report() {
        val currentTimeStr =
            DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        val channelId = analytics.configOptions.jmubaConfigOptions.channelID
        val eCode = analytics.eCode
        // A userId equal to "未知" counts as unset and is replaced with eCode, so eCode then fills
        // both fields.
        val userId = analytics.configOptions.userId.takeIf { it != "未知" }
            ?: analytics.eCode
        val userAge = analytics.configOptions.userAge
        val userSex = analytics.configOptions.userSex.value
        val appVersion = analytics.configOptions.jmubaConfigOptions.appVersion
        val siteName = analytics.configOptions.jmubaConfigOptions.siteName
        // Milliseconds since analytics.initTime; for example, initTime 1000 and a current time of
        // 4500 give a triggerTime of 3500.
        val findItemData =
            System.currentTimeMillis() - analytics.initTime
        val eventCode = UUID.randomUUID().toString()
        val normalTrackData = NormalTrackData(
            eventTime = currentTimeStr,
            channelId = channelId,
            eCode = eCode,
            userId = userId,
            age = userAge,
            sex = userSex,
            province = province,
            city = city,
            buryPointType = pageType,
            version = appVersion,
            dataIid = eventCode,
            deviceId = analytics.deviceId,
            siteName = siteName,
            pageName = pageName,
            triggerTime = findItemData
        )
        withMainContext { ReportCoroutine(normalTrackData) }
    }
}
