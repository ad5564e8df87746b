/*
 * Sends a type-2 tracking event for the page held in the first element of the manager's userInfo,
 * then resets userInfo to a pair of placeholder strings. Field collection matches
 * SessionReportRetry except for the fixed type, the page taken from userInfo, the title taken from
 * lastTitle, and the elapsed time.
 */
package app.analytics

import android.os.Build
import app.network.withMainContext

internal class SessionReportSender(private val manager: AnalyticsImpl) {
    suspend fun send() {
        val time = DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        val userId = manager.configOptions.userId.takeIf { it != "未知" } ?: manager.eCode
        val appId = manager.userInfo.second
        val siteName = manager.configOptions.jmubaConfigOptions.siteName
        val siteId = manager.configOptions.jmubaConfigOptions.siteId
        val channel = manager.channel.code
        val province = manager.province
        val city = manager.city

        val channelId = manager.configOptions.jmubaConfigOptions.channelID
        // The trigger time is milliseconds since lastEventTime. When that is 0, a fixed 1000 is
        // used; for example, lastEventTime 0 gives triggerTime 1000.
        val elapsedTime = manager.lastEventTime.takeIf { it != 0L }?.let {
            System.currentTimeMillis() - it
        } ?: 1000L
        val age = manager.configOptions.userAge
        val sex = manager.configOptions.userSex.value
        val brand = Build.PRODUCT
        val model = Build.MODEL
        val pagePath = manager.userInfo.first
        val title = manager.lastTitle

        val webViewTrackData = WebViewTrackData(
            eventCode = "common_burial_point",
            eventTime = time,
            userId = userId,
            appKeyValue = appId,
            siteName = siteName,
            siteId = siteId,
            channel = channel,
            province = province,
            city = city,
            buryPointType = 2,
            terminalType = if (DeviceOs.isHarmonyOs) "Harmonyos" else "Android",
            channelId = channelId,
            triggerTime = elapsedTime,
            age = age,
            sex = sex,
            deviceBrand = brand,
            modelVersion = model,
            pageAddress = pagePath,
            pageName = title
        )
        withMainContext { ReportPostJob(webViewTrackData).run(this) }
        // Runs whatever the post's result is. The page read from userInfo above must be taken
        // before this reset, or the event would carry the placeholder.
        manager.userInfo = "未知" to "未知"
    }
}
