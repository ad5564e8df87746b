/*
 * Sends a signed POST to a gateway endpoint and decodes the returned data string into the type the
 * caller asks for. invokeGateway builds a bean from the call fields, a timestamp and the origin,
 * and signs it. It then hands the same timestamp and signature to requestGateway. That function
 * builds a form request with timeouts, cache settings and files, runs it on the IO dispatcher and
 * converts the body to GatewayResponse. The data field is returned as is when String is requested,
 * and is otherwise decoded with kotlinx serialization.
 */
package gateway

import app.async.RequestDeferred
import app.cache.CacheMode
import app.config.AppConfig
import app.network.withMainContext
import app.http.HttpMethod
import app.http.RequestBuilder
import app.log.LoggerHolder
import app.network.convert.JsonResponseConverter
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import com.eldero.jmportal.base.data.model.jags.GatewayResponse
import gateway2.GatewayBean
import gateway2.Origin
import gateway2.encodeBean
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

object GatewayClient {

    suspend fun <T> invokeGateway(
        appId: String, interfaceId: String, bizContent: String,
        header: String = "",
        uploadFile: Map<String, File> = emptyMap(),
        cacheMode: CacheMode = CacheMode.WRITE,
        cacheKey: String = "${appId}-${interfaceId}-${bizContent}",
        welviTraUrl: String = "",
        succeed: KType,
        requestId: String = "",
        requestGroup: String = "",
        timeout: Long = 30 * 1000,
    ): T? {
        // One timestamp is shared by the signed bean and the timestamp parameter, so the signature
        // is computed over the same value that is sent.
        val timestamp = System.currentTimeMillis().toString()
        val bean = GatewayBean(
            appId, interfaceId, bizContent = bizContent, header = header,
            "1.0", "UTF-8", timestamp, appType
        )
        // An empty signature skips the request and yields empty data
        val sign = encodeBean(bean)
        val model = if (sign.isNotEmpty()) {
            // Shadows the parameter with a prefixed key, so a default key "a-i-{}" is stored as
            // "gateway-a-i-{}".
            val cacheKey = "gateway-$cacheKey"
            requestGateway(
                welviTraUrl, appId, interfaceId, bizContent,
                header, uploadFile, sign, timestamp,
                cacheMode, cacheKey, requestId, requestGroup, timeout
            ).data ?: ""
        } else ""
        @Suppress("UNCHECKED_CAST")
        return if (succeed.classifier == String::class) {
            model as T
        } else {
            try {
                // Looks up a serializer from the full KType, so generic arguments are kept. A
                // missing serializer raises SerializationException, which the catch below handles.
                val serializer = Json.serializersModule.serializer(succeed)
                AppConfig.json.decodeFromString(serializer, model) as T?
            } catch (e: SerializationException) {
                e.printStackTrace()
                null
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun requestGateway(
        welviTraUrl: String,
        appId: String, interfaceId: String, bizContent: String,
        header: String,
        uploadFile: Map<String, File>,
        sign: String, timestamp: String,
        cacheMode: CacheMode, cacheKey: String,
        requestId: String, requestGroup: String,
        timeout: Long
    ): GatewayResponse = withMainContext {
        var url = welviTraUrl
        // With no override URL, the request uses the default relative gateway path.
        if (url.isEmpty()) {
            url = "api-gateway/welvitra-jags-server/interface/gateway.do"
        }
        // The fresh SupervisorJob replaces the scope's Job as parent, so this async is not a child
        // of the surrounding scope. Its failure reaches the caller through await instead.
        RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
            ensureActive()
            val builder = RequestBuilder()
            builder.setUrl(url)
                .setMethod(HttpMethod.POST)
                .setRequestGroup(coroutineContext[Job])
                .setBody(null)
                .setClient {
                    // The same timeout applies to connect, read and write, 30000 ms by default.
                    connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                }
            if (requestId.isNotEmpty()) {
                builder.setRequestId(requestId)
            }
            // The string group is applied after the Job-based group set above, and only when it is
            // non-empty.
            if (requestGroup.isNotEmpty()) {
                builder.setRequestGroup(requestGroup)
            }
            // These parameters repeat the fields that went into the signed bean, including the
            // literal version and charset.
            builder.addParam("app_id", appId)
                .addParam("interface_id", interfaceId)
                .addParam("version", "1.0")
                .addParam("biz_content", bizContent)
                .addParam("header", header)
                .addParam("charset", "UTF-8")
                .addParam("timestamp", timestamp)
                .addParam("origin", appType.value)
                .addParam("sign", sign)
            uploadFile.forEach {
                builder.addFile(it.key, it.value)
            }
            builder.setCacheMode(cacheMode)
                .setCacheKey(cacheKey)
                .setCacheTime(30, TimeUnit.DAYS)
                .setConverter(JsonResponseConverter())
            LoggerHolder.ensureInitialized()
            builder.okHttpRequest.setKType(typeOf<GatewayResponse>())
            val request = builder.build()
            // A blocking execute, run on the IO dispatcher chosen above.
            val response = builder.client.newCall(request).execute()
            // Every failed conversion closes the response. Cancellation and GNetException are
            // rethrown unchanged, and any other error is wrapped in ConvertException together with
            // the response.
            try {
                response.request.converter()
                    .convert<Any>(typeOf<GatewayResponse>().javaType, response) as GatewayResponse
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
        }).await()
    }

    /**
     * This value is signed in the bean and also sent as the origin parameter.
     */
    private val appType: Origin = Origin.APP

}
