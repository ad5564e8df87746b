/*
 * Converts a response by trying the primary converter first. If that throws ConvertException, it
 * falls back by HTTP status. For 2xx, it decodes the body text as JSON into the KType stored on
 * the request, ignoring unknown keys. 4xx throws RequestParamsException, 500 and above throws
 * ServerResponseException, and any other code throws ConvertException.
 */
package app.analytics

import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.RequestParamsException
import com.eldero.android.platform.network.exception.ServerResponseException
import com.eldero.android.platform.network.extension.kType

import java.io.IOException
import java.lang.reflect.Type

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import app.network.convert.ResponseConverter
import app.log.Logger
import okhttp3.Response

class ReportResponseConverter() : ResponseConverter {

    companion object {
        /**
         * One shared instance. ignoreUnknownKeys lets replies carry extra fields without failing
         * decoding.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    @Throws(IOException::class)
    @Suppress("UNCHECKED_CAST")
    override fun <T> convert(callbackType: Type, response: Response): T? {
        return try {
            ResponseConverter.PRIMARY.convert<T>(callbackType, response)
        } catch (e: ConvertException) {
            // Codes below 200 and from 300 to 399 reach the final else. For example, 302 gives
            // ConvertException, 404 gives RequestParamsException and 503 gives
            // ServerResponseException.
            when (response.code) {
                in 200..299 -> {
                    // A null body makes the 2xx branch return null instead of throwing.
                    val bodyString = response.body?.string()
                    if (bodyString != null) {
                        Logger.debug("bodyString = $bodyString")
                    }
                    bodyString?.let {
                        // The KType is set with setKType, as the call classes do before sending.
                        // Without it, this throws ConvertException.
                        val kType = requireNotNull(response.request.kType) {
                            throw ConvertException(response, "Request does not contain KType")
                        }
                        // The serializer is looked up from the default Json module for the stored
                        // KType, while decoding itself uses the lenient local json.
                        json.decodeFromString(
                            Json.serializersModule.serializer(
                                kType
                            ), it
                        ) as T
                    }
                }

                in 400..499 -> throw RequestParamsException(response = response, message = response.code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(response = response, message = response.code.toString())
                else -> throw ConvertException(response)
            }
        }
    }
}
