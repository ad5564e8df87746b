/*
 * Converter contract plus a primary implementation that returns raw response forms chosen by the
 * requested Java type, without parsing them. String, ByteString, byte arrays and File are produced
 * only for successful responses, and Response is returned for any status. Every other case throws
 * ConvertException, which callers such as the JSON converter catch so they can fall back.
 */
package app.network.convert

import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.extension.file
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface ResponseConverter {

    companion object {

        /**
         * Exposes the primary singleton so that other converters can delegate to it first.
         */
        val PRIMARY: ResponseConverter = PrimaryConverter
    }

    fun <T> convert(callbackType: Type, response: Response): T?


    object PrimaryConverter : ResponseConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <T> convert(callbackType: Type, response: Response): T? {
            // Only a GenericArrayType whose component is primitive byte matches; a plain byte[]
            // Class is not a GenericArrayType and reaches else.
            val isBytesArrayType = callbackType is GenericArrayType
                    && callbackType.genericComponentType == Byte::class.javaPrimitiveType
            return when {
                callbackType == String::class.java && response.isSuccessful -> {
                    // Reading the body consumes it, so it cannot be read again afterwards; a null
                    // body gives null.
                    response.body?.string() as T?
                }

                callbackType == ByteString::class.java && response.isSuccessful -> {
                    response.body?.source()?.readByteString() as T?
                }

                isBytesArrayType && response.isSuccessful -> {
                    response.body?.bytes() as T?
                }

                callbackType == File::class.java && response.isSuccessful -> {
                    return response.file() as T
                }

                // Returned even for failed statuses, so the caller inspects the code itself.
                callbackType == Response::class.java -> {
                    response as T
                }

                else -> {
                    throw ConvertException(
                        response,
                        "An exception occurred while converting to the PrimaryConverter"
                    )
                }
            }

        }

    }
}
