/*
 * Appends the report path to TokenStore.token and runs ReportPostAction in an async block on
 * Dispatchers.IO with its own SupervisorJob. The action is given the track data, the current
 * timestamp and a fresh random request ID. The call wraps the Deferred in RequestDeferred,
 * suspends until it completes, and returns the response's isSuccess().
 */
package app.analytics

import app.async.RequestDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.util.UUID

internal class ReportTrackCoroutine(private val data: AccessDepthTrackData) {
    suspend operator fun CoroutineScope.invoke(): Boolean {
        val timestamp = System.currentTimeMillis()
        val requestId = UUID.randomUUID().toString()
        val url = TokenStore.token + "/welvitra-jpoint-front-server/interface/point/report"
        val responseDeferred = RequestDeferred(
            async(context = Dispatchers.IO + SupervisorJob()) {
                ReportPostAction<ReportResponse>(url, null, ReportRequestConfigurer(data, timestamp, requestId))
            }
        )
        val response = responseDeferred.await()
        return response.isSuccess()
    }
}
