/*
 * Maps a Throwable to a user-facing message and logs it through CoroutineUtils.logError, wrapped
 * in a new Throwable. onError is a default method, so DEFAULT and every implementation get this
 * mapping unless they override it. All fixed messages are read from LoggerHolder.appContext string
 * resources.
 */
package app.network.dialog

import app.network.core.CoroutineUtils
import app.log.LoggerHolder
import com.eldero.android.platform.network.R
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetConnectException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.exception.GNetSocketTimeoutException
import com.eldero.android.platform.network.exception.HttpFailureException
import com.eldero.android.platform.network.exception.NoCacheException
import com.eldero.android.platform.network.exception.RequestParamsException
import com.eldero.android.platform.network.exception.ResponseException
import com.eldero.android.platform.network.exception.ServerResponseException
import com.eldero.android.platform.network.extension.DownloadFileException
import com.eldero.android.platform.network.extension.URLParseException
import java.net.UnknownHostException

/**
 * 统一错误消息提供者接口
 */
interface ErrorHandler {
    /**
     * 将异常转换为提示信息后统一处理
     */
    fun onError(e: Throwable) {
        // when takes the first matching branch, so branch order decides the message for an
        // exception that matches several types. GNetException, near the end, is reached only by
        // exceptions that no earlier branch matched.
        var messageError = when (e) {
            is UnknownHostException -> LoggerHolder.appContext.getString(R.string.g_net_host_error)
            is URLParseException -> LoggerHolder.appContext.getString(R.string.g_net_url_error)
            is GNetConnectException -> LoggerHolder.appContext.getString(R.string.g_net_connect_error)
            is GNetSocketTimeoutException -> LoggerHolder.appContext.getString(
                R.string.g_net_connect_timeout_error, e.message
            )

            is DownloadFileException -> LoggerHolder.appContext.getString(R.string.g_net_download_error)
            is ConvertException -> LoggerHolder.appContext.getString(R.string.g_net_parse_error)
            is RequestParamsException -> LoggerHolder.appContext.getString(R.string.g_net_request_error)
            is ServerResponseException -> LoggerHolder.appContext.getString(R.string.g_net_server_error)
            is NullPointerException -> LoggerHolder.appContext.getString(R.string.g_net_null_error)
            is NoCacheException -> LoggerHolder.appContext.getString(R.string.g_net_no_cache_error)
            is ResponseException -> e.message
            is HttpFailureException -> LoggerHolder.appContext.getString(R.string.g_net_request_failure)
            is GNetException -> LoggerHolder.appContext.getString(R.string.g_net_error)
            else -> {
                LoggerHolder.appContext.getString(R.string.g_net_other_error)
            }
        }
        // The wrapper's message is the mapped text and its cause is e, so the log keeps the
        // original stack trace.
        CoroutineUtils.logError(Throwable(messageError, e))
    }

    /**
     * 默认的错误消息提供者
     */
    companion object DEFAULT : ErrorHandler
}
