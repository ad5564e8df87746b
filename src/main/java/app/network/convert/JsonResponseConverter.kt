/*
 * Response conversion that first tries the primary converter and uses the HTTP status only when
 * that throws ConvertException. A 2xx body is decoded with kotlinx.serialization into the KType
 * carried by the request, a 4xx becomes RequestParamsException and a 5xx becomes
 * ServerResponseException. In fixed-format mode the body is first parsed as a JSONObject and
 * passed to block, which returns the string that is actually decoded. If that step throws
 * JSONException, the raw body is decoded instead. One shared Json instance, which is lenient and
 * ignores unknown keys, does all decoding.
 */
package app.network.convert

import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.RequestParamsException
import com.eldero.android.platform.network.exception.ServerResponseException
import com.eldero.android.platform.network.extension.kType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import util.LogUtils
import java.lang.reflect.Type
import kotlin.reflect.KType

class JsonResponseConverter @JvmOverloads constructor(
    val inFixedFormat: Boolean = false,
    val block: (JSONObject, Response) -> String = DefaultJsonBlock
) : ResponseConverter {

    companion object {

        val json: Json = Json(builderAction = JsonOptionsConfigurer)
    }

    /**
     * Re-serializes the whole object unchanged, so with this block fixed-format mode only adds a
     * parse step.
     */
    object DefaultJsonBlock : (JSONObject, Response) -> String {
        override fun invoke(jsonObject: JSONObject, response: Response): String {
            return jsonObject.toString()
        }
    }

    object JsonOptionsConfigurer : (JsonBuilder) -> Unit {
        override fun invoke(jsonBuilder: JsonBuilder) {
            jsonBuilder.isLenient = true
            jsonBuilder.ignoreUnknownKeys = true
            // Nulls for non-null properties that have defaults, and unknown enum values, fall back
            // to the property defaults.
            jsonBuilder.coerceInputValues = true
            jsonBuilder.isLenient = true
        }
    }

    override fun <R> convert(callbackType: Type, response: Response): R? {
        try {
            // The primary converter returns raw forms only for String, ByteString, byte arrays,
            // File and Response. Any other type throws, so model types always reach the status
            // handling below.
            return ResponseConverter.PRIMARY.convert<R>(callbackType, response)
        } catch (e: ConvertException) {
            LogUtils.log(e)
            val code = response.code
            when {
                code in 200..299 -> {
                    // A 2xx response without a body yields null instead of an error.
                    val bodyString = response.body?.string() ?: run {
                        return null
                    }
                    LogUtils.log("bodyString = $bodyString")
                    val kType = response.request.kType
                    if (kType == null) {
                        throw ConvertException(response, "Request does not contain KType")
                    } else {
                        return convertBody<R>(bodyString, response, kType)
                    }

                }

                // A 404, for example, throws RequestParamsException with the message "404".
                code in 400..499 -> {
                    throw RequestParamsException(response, code.toString())
                }

                code >= 500 -> {
                    throw ServerResponseException(response, code.toString())
                }

                else -> {
                    // Reached for statuses below 200 and for 300 to 399.
                    throw ConvertException(response)
                }
            }

        }
    }

    private fun <R> convertBody(bodyString: String, response: Response, kType: KType): R {
        return if (inFixedFormat) {
            try {
                val jsonObject = JSONObject(bodyString)
                val resultBody = block(jsonObject, response)
                parseBody(resultBody, kType)
            } catch (e: JSONException) {
                LogUtils.log(e)
                parseBody(bodyString, kType)
            }

        } else {
            parseBody(bodyString, kType)
        }

    }


    @Suppress("UNCHECKED_CAST")
    private fun <R> parseBody(bodyString: String, kType: KType): R {
        LogUtils.log("parseBody: $bodyString")
        // Looks up the serializer in the default module, which is the same module the configured
        // instance uses, since the configurer adds none.
        val serializer = Json.serializersModule.serializer(kType)
        // The cast is unchecked, so a mismatch between R and kType only appears later, at the
        // caller, as a ClassCastException.
        return json.decodeFromString(serializer, bodyString) as R
    }

}
