/*
 * Sends a blocking POST from a coroutine and turns the response into a ReportResponse2. A
 * RequestBuilder is filled with URL, method, group and body, and then the caller's block runs. The
 * expected result type is attached to the OkHttp builder, and the call runs synchronously with
 * execute(). The request's converter then produces the result. Cancellation and GNetException pass
 * through unchanged, and any other failure is wrapped in ConvertException with the response.
 */
package app.analytics

import app.http.HttpMethod
import app.http.RequestBuilder
import app.logging.LoggerHolder
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.post(
    url: String,
    body: Any,
    block: (RequestBuilder.() -> Unit)? = null,
): ReportResponse2 {
    coroutineContext.ensureActive()
    val builder =
        RequestBuilder().apply {
            setUrl(url)
            setMethod(HttpMethod.POST)
            setGroup(coroutineContext[sq.d0_2.d0])
            setBody(body)
            // The block runs after the defaults, so it can replace the URL, method, group, body or
            // converter set above.
            block?.invoke(this)
        }
    LoggerHolder.prepare()
    builder.okHttpBuilder().setKType(typeOf<ReportResponse2>())
    val request: Request = builder.buildRequest()
    val response: Response = builder.okHttpClient().newCall(request).execute()
    try {
        return response.request.converter()
            .convert<ReportResponse2>(typeOf<ReportResponse2>().javaType, response) as ReportResponse2
    } catch (e: CancellationException) {
        throw e
    } catch (e: GNetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
