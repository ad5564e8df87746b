/*
 * Reports the stored page access depth as a visit_depth event, carried in useTime, and clears the
 * stored count only after the report returns true.
 */
package app.analytics

import app.network.withMainContext
import java.util.UUID

internal class StartupReportJob(private val analytics: AnalyticsImpl, private val pageAccessDepth: Int) {
	suspend fun run() {
		val options = analytics.configOptions
		val userId = options.userId.takeUnless { it == "未知" } ?: analytics.eCode
		val data = AccessDepthTrackData(
			userId = userId,
			dataIid = UUID.randomUUID().toString(),
			eventCode = "visit_depth",
			eventTime = DateFormatUtil.formatTimestamp(System.currentTimeMillis()),
			version = options.jmubaConfigOptions.appVersion,
			useTime = pageAccessDepth,
			channelId = options.jmubaConfigOptions.channelID,
		)
		// When the report fails, AnalyticsStore.pageAccessDepth keeps its current value.
		if (withMainContext { ReportTrackCoroutine(data).run { invoke() } }) {
			AnalyticsStore.pageAccessDepth = 0
		}
	}
}
