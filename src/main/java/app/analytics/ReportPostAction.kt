/*
 * Builds a POST request, executes it synchronously on the current thread and converts the response
 * into T with the request's converter. The caller's coroutine context supplies the cancellation
 * check and the exception handler attached to the request. configure runs last, so it can replace
 * the URL, method, body or handler set before it.
 */
package app.analytics

import app.http.HttpMethod
import app.http.RequestBuilder
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 发送上报内容到服务器
 *
 * @param url 发送的服务器地址
 * @param body 需要发送的内容
 * @param configure 其他需要发送的数据
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T> CoroutineScope.ReportPostAction(
    url: String,
    body: Any? = null,
    noinline configure: (RequestBuilder.() -> Unit)? = null
): T {
    // Throws CancellationException if the scope is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = RequestBuilder().apply {
        setUrl(url)
        setMethod(HttpMethod.POST)
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setBody(body)
        configure?.invoke(this)
    }
    request.okHttpBuilder().setKType(typeOf<T>())
    val builtRequest = request.buildRequest()
    // execute blocks until the response arrives. An exception thrown here escapes unwrapped,
    // because this call sits outside the try.
    val response = request.okHttpClient().newCall(builtRequest).execute()
    try {
        return response.request.converter().convert<T>(typeOf<T>().javaType, response) as T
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
}
