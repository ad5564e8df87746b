/*
 * Sends one blocking POST for a report body and turns the reply into a ReportResponse through the
 * converter attached to the request. execute checks that the scope is active, builds the request,
 * checks the network, then runs the call on the current thread. CancellationException and
 * GNetException pass through unchanged. Any other conversion failure is wrapped in a
 * ConvertException that holds the response.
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
internal class HttpPostCall(
    private val scope: CoroutineScope,
    private val url: String,
    private val body: Any? = null,
    private val builder: (BodyRequest.() -> Unit)? = null
) {

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    suspend fun execute(): ReportResponse {
        scope.coroutineContext.ensureActive()
        val builder = BodyRequest().apply {
            getRequest(url)
            setAction(Method.POST)
            // The scope's CoroutineExceptionHandler, if there is one, is attached as the request
            // tag.
            setTag(scope.coroutineContext[CoroutineExceptionHandler])
            setRequestBody(body)
            // The optional builder runs last, so it can override the URL, method, tag or body set
            // above.
            this@HttpPostCall.builder?.invoke(this)
        }

        NetworkChecker.checkNetWork()

        // Storing the KType on the request lets a converter such as ReportResponseConverter find
        // the target type.
        builder.request.setKType(typeOf<ReportResponse>())
        val request = builder.build()
        val response = builder.okHttpClient.newCall(request).execute()
        return try {
            response.request().converter().convert(
                typeOf<ReportResponse>().javaType, response
            ) as ReportResponse
        } catch (t: Throwable) {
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
