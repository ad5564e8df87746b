/*
 * Sends one WebViewTrackData to the report endpoint together with the current time and a random
 * nonce, and returns whether the ReportResponse reports success.
 */
package app.analytics

import app.async.RequestDeferred
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal class ReportPostJob(private val data: WebViewTrackData) {
    suspend fun run(scope: CoroutineScope): Boolean {

        val timeStamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString()
        val url = TokenStore.token() + "/welvitra-jpoint-front-server/interface/point/report"
        val request = AttrsUploadRequest(data, timeStamp, nonce)
        val deferred = RequestDeferred(
            scope.async(Dispatchers.IO + SupervisorJob()) {
                ReportPostAction<ReportResponse>(url, null, request)
            }
        )
        return deferred.await().isSuccess()
    }
}
