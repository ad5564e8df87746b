/*
 * Follows the same steps as HttpPostCall: a cancellation check, request building, a network check,
 * a blocking POST, then conversion of the reply to ReportResponse. Any change to request setup or
 * error mapping here should be matched in HttpPostCall to keep both callers consistent.
 */
package app.analytics

import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import network.NetworkChecker
import request.BodyRequest
import request.Method

/**
 * POST 请求
 */
internal class HttpReportCall(
    private val scope: CoroutineScope,
    private val url: String,
    private val body: Any? = null,
    private val builder: (BodyRequest.() -> Unit)? = null
) {

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    suspend fun execute(): ReportResponse {
        // ensureActive throws CancellationException if the scope is already cancelled, so no
        // request is built for a cancelled report.
        scope.coroutineContext.ensureActive()
        val builder = BodyRequest().apply {
            getRequest(url)
            setAction(Method.POST)
            setTag(scope.coroutineContext[CoroutineExceptionHandler])
            setRequestBody(body)
            // The caller's builder runs after the defaults, so its settings override them.
            this@HttpReportCall.builder?.invoke(this)
        }

        // The network check runs after the request is built but before anything is sent.
        NetworkChecker.checkNetWork()

        builder.request.setKType(typeOf<ReportResponse>())
        val request = builder.build()
        // OkHttp's execute blocks the calling thread until the response arrives, so this should
        // run on a thread that may block.
        val response = builder.okHttpClient.newCall(request).execute()
        return try {
            response.request().converter().convert(
                typeOf<ReportResponse>().javaType, response
            ) as ReportResponse
        } catch (t: Throwable) {
            // CancellationException and GNetException are rethrown as they are, so callers keep
            // their types. Every other failure becomes a ConvertException carrying the response.
            when (t) {
                is CancellationException,
                is GNetException -> {
                    throw t
                }

                else -> {
                    throw ConvertException(response, cause = t)
                }
            }
        }
    }
}
