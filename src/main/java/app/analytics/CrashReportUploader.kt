package app.analytics

import java.io.File
import java.util.UUID

import deferred.DeferredWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object CrashReportUploader {

    /**
     * Returns response.isSuccess(). Request or conversion failures are rethrown by await().
     */
    suspend fun CrashFile.upload(file: File) = coroutineScope {
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        val url =
            "${TokenStore.getToken()}/welvitra-jpoint-front-server/interface/point/jmuba/crashError"

        val request = CrashFileUploadRequest(this@upload, file, timestamp, uuid)
        // The explicit SupervisorJob detaches this call from the caller's job. IO is used because
        // HttpPostCall blocks its thread.
        val deferred = DeferredWrapper(async(Dispatchers.IO + SupervisorJob()) {
            HttpPostCall(
                scope = this,
                url = url,
                builder = request::buildRequest
            ).execute()
        })
        val response = deferred.await()
        val res = response.isSuccess()
        return@coroutineScope res
    }

}
