package com.eldero.android.platform.network.exception

import java.io.IOException
import okhttp3.Response

/** Base of the request errors; app.network.dialog.ErrorHandler turns each kind into a message. */
open class GNetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** The response could not be converted to the type the caller asked for. */
class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : GNetException(message, cause)

/** The server rejected the request (HTTP 4xx). */
class RequestParamsException(val response: Response, message: String? = null) : GNetException(message)

/** The server failed (HTTP 5xx). */
class ServerResponseException(val response: Response, message: String? = null) : GNetException(message)

/** The server answered with an error of its own; the message is the server's. */
class ResponseException(val response: Response, message: String? = null) : GNetException(message)

class HttpFailureException(message: String? = null, cause: Throwable? = null) : GNetException(message, cause)

class NoCacheException(message: String? = null, cause: Throwable? = null) : GNetException(message, cause)

class GNetConnectException(message: String? = null, cause: Throwable? = null) : GNetException(message, cause)

class GNetSocketTimeoutException(message: String? = null, cause: Throwable? = null) : GNetException(message, cause)
