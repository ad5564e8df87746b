/*
 * Builds a device-info tracking record from the shared analytics state, build values and the given
 * app name, then runs it as a ReportPostJob on the main context. Unlike the page-access report,
 * the event code is the fixed "common_burial_point", buryPointType is 1 and triggerTime is 0.
 */
package app.analytics

import android.os.Build

import app.network.withMainContext

/**
 * 设备信息上报
 */
internal class DeviceInfoReporter(
    private val analytics: AnalyticsImpl,
    private val appName: String
) {

    suspend fun report() {
        val currentTimeStr =
            DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        // 需要上报的关键信息
        val userId = analytics.configOptions.userId.takeIf { it != "未知" }
            ?: analytics.eCode
        // userInfo is read as a pair: second gives the app key value and first gives the page
        // address used below.
        val appId = analytics.userInfo.second
        val siteName = analytics.configOptions.jmubaConfigOptions.siteName
        val siteID = analytics.configOptions.jmubaConfigOptions.siteId
        val channel = analytics.channel.code
        val province = analytics.province
        val city = analytics.city
        val find_item_time = 0L
        val channelId = analytics.configOptions.jmubaConfigOptions.channelID

        val userAge = analytics.configOptions.userAge
        val userSex = analytics.configOptions.userSex.value

        // Build.PRODUCT, the product name, is what gets sent as the device brand.
        val brand = Build.PRODUCT
        val model = Build.MODEL
        val pagePath = analytics.userInfo.first
        val deviceInfoTrackData = WebViewTrackData(
            eventCode = "common_burial_point",
            eventTime = currentTimeStr,
            userId = userId,
            appKeyValue = appId,
            siteName = siteName,
            siteId = siteID,
            channel = channel,
            province = province,
            city = city,
            buryPointType = 1,
            terminalType = if (DeviceOs.isHarmonyOs) "Harmonyos" else "Android",
            channelId = channelId,
            triggerTime = find_item_time,
            age = userAge,
            sex = userSex,
            deviceBrand = brand,
            modelVersion = model,
            pageAddress = pagePath,
            pageName = appName
        )

        withMainContext { ReportPostJob(deviceInfoTrackData).run(this) }
    }
}
