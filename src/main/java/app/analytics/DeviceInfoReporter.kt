package app.analytics

import android.os.Build

import app.network.withMainContext

/**
 * 设备信息上报
 */
class DeviceInfoReporter(
    private val analytics: AnalyticsImpl,
    private val appName: String
) {

    suspend fun report() {
        val currentTimeStr =
            DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        // 需要上报的关键信息
        val userId = analytics.configOptions.userId.takeIf { it != "未知" }
            ?: analytics.eCode
        val session = analytics.deviceSession.getSessionData()
        val siteName = analytics.configOptions.jmubaConfigOptions.siteName
        val siteID = analytics.configOptions.jmubaConfigOptions.siteId
        val status = analytics.statusHolder.getStatus()
        val province = analytics.province
        val city = analytics.city
        // Always 0 for device reports.
        val find_item_time = 0L
        val channelId = analytics.configOptions.jmubaConfigOptions.channelID

        val userAge = analytics.configOptions.userAge
        val userSex = analytics.configOptions.userSex.value

        // The brand field is filled from Build.PRODUCT.
        val brand = Build.PRODUCT
        val model = Build.MODEL
        val deviceID = analytics.deviceSession.getDeviceId()
        // The arguments are positional, so their order must match the DeviceInfoTrackData
        // constructor. The literal 1, both nulls and 921600 are sent unchanged every time.
        val deviceInfoTrackData = DeviceInfoTrackData(
            currentTimeStr,
            userId,
            session,
            siteName,
            siteID,
            status,
            province,
            city,
            1,
            channelId,
            find_item_time,
            userAge,
            userSex,
            brand,
            model,
            null,
            null,
            deviceID,
            appName,
            921600
        )

        withMainContext(
            DeviceReportCoroutine(
                postData = deviceInfoTrackData,
                config = null,
            )
        )
    }
}
