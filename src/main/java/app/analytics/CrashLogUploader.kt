/*
 * Uploads one crash record and its log file to the crash endpoint in a blocking call, and deletes
 * the log file only when the reply decodes as a successful ReportResponse. invoke lets the
 * uploader be passed around as a plain () -> Unit task. Any failure, whether in the call or in the
 * reply, leaves the file on disk.
 */
package app.analytics

import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import app.log.Logger
import app.http.HttpMethod
import app.http.RequestBuilder

internal class CrashLogUploader(
    private val crashData: CrashTrackData,
    private val logFile: File
) : () -> Unit {
    
    override fun invoke() {
        uploadCrashLog()
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun uploadCrashLog() {
        val timeStamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString()
        val url = TokenStore.token() + "/welvitra-jpoint-front-server/interface/point/jmuba/crashError"
        val request = RequestBuilder().setUrl(url).setMethod(HttpMethod.POST)
            .apply(CrashFileUploadRequest(crashData, logFile, timeStamp, nonce))
        // Tells the request pipeline to expect a String body, matching the convert call below.
        request.okHttpBuilder().setKType(typeOf<String>())
        val okHttpRequest = request.buildRequest()
        val call = request.okHttpClient().newCall(okHttpRequest)
        val result = try {
            // execute() blocks the calling thread until the response arrives.
            val response = call.execute()
            val body = try {
                // Each conversion failure closes the response first; cancellation and
                // GNetException pass through unchanged, anything else is wrapped in
                // ConvertException, and the outer catch turns exceptions into a failed Result.
                response.request.converter().convert<String>(typeOf<String>().javaType, response) as String
            } catch (e: CancellationException) {
                response.close()
                throw e
            } catch (e: GNetException) {
                response.close()
                throw e
            } catch (e: Throwable) {
                response.close()
                throw ConvertException(response, cause = e)
            }
            Result.success(body)
        } catch (e: Exception) {
            Result.failure(e)
        }

        // A failed upload gives null here, so nothing is parsed and the log file is kept.
        val responseText = result.getOrNull()
        Logger.debug("reportAppCrashSync response: $responseText")
        if (responseText != null) {
            val response = FileRepository.scope.decodeFromString(ReportResponse.serializer(), responseText)
            if (response.isSuccess()) {
                Logger.debug("delete log file result: ${logFile.delete()}")
            }
        }
    }
}
