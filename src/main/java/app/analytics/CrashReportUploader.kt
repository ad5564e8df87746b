package app.analytics

import java.io.File
import java.util.UUID

import app.async.RequestDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object CrashReportUploader {

    /**
     * Returns response.isSuccess(). Request or conversion failures are rethrown by await().
     */
    suspend fun CrashTrackData.upload(file: File): Boolean = coroutineScope {
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        val url =
            "${TokenStore.token()}/welvitra-jpoint-front-server/interface/point/jmuba/crashError"

        val request = CrashFileUploadRequest(this@upload, file, timestamp, uuid)
        // The explicit SupervisorJob detaches this call from the caller's job. IO is used because
        // the request blocks its thread.
        val deferred = RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
            ReportPostAction<ReportResponse>(url, null, request)
        })
        val response = deferred.await()
        return@coroutineScope response.isSuccess()
    }

}
