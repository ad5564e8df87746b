/*
 * Builds a tracking event for one page path and posts it on the main context. It removes that
 * page's stored start time and title only if the post reports success. Most fields are copied from
 * the manager's config and state. The trigger time is the time elapsed since the startTime given
 * to the constructor.
 */
package app.analytics

import android.os.Build
import app.network.withMainContext

internal class SessionReportRetry(
    private val manager: AnalyticsImpl,
    private val pagePath: String,
    private val startTime: Long,
) {
    suspend fun retry() {
        val time = DateFormatUtil.formatTimestamp(System.currentTimeMillis())
        // The configured userId is replaced by eCode when it equals the placeholder string.
        val userId = manager.configOptions.userId.takeIf { it != "未知" } ?: manager.eCode
        val appId = manager.userInfo.second
        val siteName = manager.configOptions.jmubaConfigOptions.siteName
        val siteId = manager.configOptions.jmubaConfigOptions.siteId
        val channel = manager.channel.code
        val province = manager.province
        val city = manager.city
        // The type is 4 when pagePath matches the first element of userInfo, and 5 for any other
        // page.
        val type = if (manager.userInfo.first == pagePath) {
            4
        } else {
            5
        }
        val channelId = manager.configOptions.jmubaConfigOptions.channelID
        val elapsedTime = System.currentTimeMillis() - this.startTime
        val age = manager.configOptions.userAge
        val sex = manager.configOptions.userSex.value
        val brand = Build.PRODUCT
        val model = Build.MODEL
        val title = manager.titles[pagePath] ?: "未知"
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
            buryPointType = type,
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
        val result = withMainContext { ReportPostJob(webViewTrackData).run(this) }
        // On a false result the entries stay in startTimes and titles, so a later retry still has
        // them.
        if (result) {
            manager.run {
                startTimes.remove(pagePath)
                titles.remove(pagePath)
            }
        }
    }
}
