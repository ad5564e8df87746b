/*
 * Wraps three network calls used for app version updates, each run on an IO context through
 * withIO. The two gateway requests build the same JSON body, with an encrypted phone and email
 * plus fixed district and operator fields and a timestamp, and send it to different interfaces.
 * Their results are cast to the requested model, and any exception is logged and turned into null.
 * The download builds a no-cache GET request that writes to a named zip file. It runs the request
 * in a separate async block and maps every failure to a null File.
 */
package app.versionupdate2

import android.util.Log
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import com.eldero.jmportal.base.calvonor.data.VersionUpdateData
import com.eldero.jmportal.business.versionupdate.data.model.RNVersionUpdateResponse
import app.network.withIOContext as withIO
import app.async.RequestDeferred
import gateway.GatewayClient
import gateway.addCommonParams
import app.http.HttpMethod
import app.http.UrlQueryBuilder
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import app.log.LoggerHolder
import org.json.JSONObject
import util.sm2.Sm2Utils.encryptSm2
import transfer.Progress
import transfer.ProgressUpdater

/**
 * 版本更新相关网络接口。
 *
 * - 网关：path=jmportalnzjk
 *   - checkcode=versionupdate, timeout=5000
 *   - checkcode=getSameVersionFlag
 *   - params: districtId=320102, phone/email 传 SM2 加密串, operator=1, time=毫秒时间戳
 *   - addCommonParams：追加公共参数
 */
object VersionUpdateService {

    /**
     * Returns the parsed VersionUpdateData, or null when encryption, parameter building or the
     * gateway call throws any Exception.
     */
    suspend fun requestVersionUpdate(
        phone: String?,
        email: String?
    ): VersionUpdateData? = withIO {
        return@withIO try {
            // 为空时传 null，否则做 SM2 加密
            val encryptedPhone = phone?.takeIf { it.isNotEmpty() }?.let {
                // Each non-empty value is encrypted separately with the same hard-coded SM2 key.
                // Null and "" both skip encryption and yield null.
                it.encryptSm2(
                    "041dc7a1a88322a2dfe62ca7bc06f7fa802cede44656b48ffac2e5a117b12e2e62621cc420194134fc79acada07aa28c3dce35c3b76debf820216580f4d99eee01"
                )
            }
            val encryptedEmail = email?.takeIf { it.isNotEmpty() }?.let {
                it.encryptSm2(
                    "041dc7a1a88322a2dfe62ca7bc06f7fa802cede44656b48ffac2e5a117b12e2e62621cc420194134fc79acada07aa28c3dce35c3b76debf820216580f4d99eee01"
                )
            }

            // On Android, JSONObject.put with a null value removes the key. So with phone = "" and
            // email = "a@b", the body carries only email, districtId, operator and time.
            val queryParams = JSONObject().apply {
                put("phone", encryptedPhone)
                put("email", encryptedEmail)
                put("districtId", "320102")
                put("operator", "1")
                // The timestamp is the wall-clock time in epoch milliseconds, taken fresh on every
                // call.
                put("time", System.currentTimeMillis())
            }
            // Per the class doc, this appends the shared parameters to the same object. It must
            // run before toString below, or they would be left out of bizContent.
            queryParams.addCommonParams()

            (GatewayClient.invokeGateway<VersionUpdateData>(
                appId = "jmportalnzjk",
                interfaceId = "versionupdate",
                bizContent = queryParams.toString(),
                succeed = typeOf<VersionUpdateData>(),
                timeout = 5000L
            ) as VersionUpdateData?).also { Log.i("dev", "requestVersionUpdate: $it") }
        } catch (e: Exception) {
            Log.i("dev", "requestVersionUpdate: ${e.printStackTrace()}")
            null
        }
    }

    /**
     * This builds the body exactly like requestVersionUpdate but targets getSameVersionFlag,
     * returning null on any Exception.
     */
    suspend fun requestSameVersionFlag(
        phone: String?,
        email: String?
    ): RNVersionUpdateResponse? = withIO {
        return@withIO try {
            // 为空时传 null，否则做 SM2 加密
            val encryptedPhone = phone?.takeIf { it.isNotEmpty() }?.let {
                it.encryptSm2(
                    "041dc7a1a88322a2dfe62ca7bc06f7fa802cede44656b48ffac2e5a117b12e2e62621cc420194134fc79acada07aa28c3dce35c3b76debf820216580f4d99eee01"
                )
            }
            val encryptedEmail = email?.takeIf { it.isNotEmpty() }?.let {
                it.encryptSm2(
                    "041dc7a1a88322a2dfe62ca7bc06f7fa802cede44656b48ffac2e5a117b12e2e62621cc420194134fc79acada07aa28c3dce35c3b76debf820216580f4d99eee01"
                )
            }

            val queryParams = JSONObject().apply {
                put("phone", encryptedPhone)
                put("email", encryptedEmail)
                put("districtId", "320102")
                put("operator", "1")
                put("time", System.currentTimeMillis())
            }
            queryParams.addCommonParams()

            // Unlike the versionupdate call, no timeout is passed here, so the gateway client's
            // own default applies.
            GatewayClient.invokeGateway<RNVersionUpdateResponse>(
                appId = "jmportalnzjk",
                interfaceId = "getSameVersionFlag",
                bizContent = queryParams.toString(),
                succeed = typeOf<RNVersionUpdateResponse>(),
            ) as RNVersionUpdateResponse?
        } catch (e: Exception) {
            Log.i("dev", "requestReactNativeVersion: ${e.printStackTrace()}")
            null
        }
    }

    /**
     * 下载更新包，保存为 `fileName.zip` 到 [downloadDir]，失败时返回 null。
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun downloadFile(
        url: String,
        fileName: String,
        downloadDir: String
    ): File? = withIO {
        runCatching {
            // The explicit SupervisorJob becomes the parent of this async instead of the withIO
            // scope's job. A failure inside does not cancel that scope; await rethrows it, and
            // runCatching turns it into null.
            RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
                coroutineContext.ensureActive()
                val request = UrlQueryBuilder().apply {
                    setUrl(url)
                    setMethod(HttpMethod.GET)
                    // This hands the context's CoroutineExceptionHandler to the request as its
                    // group, which is null when none is installed.
                    setGroup(this@async.coroutineContext[CoroutineExceptionHandler])
                    setTag(null)
                    setFileName("$fileName.zip")
                    setFilePath(downloadDir)
                    setNoCache()
                    setNoStore()
                    setProgressUpdater(object : ProgressUpdater() {
                        // 下载进度不做处理
                        override fun onProgress(progress: Progress) {
                        }
                    })
                }
                // The logger is initialized before the request is built and executed, so network
                // logging has a target.
                LoggerHolder.ensureInitialized()
                // Setting the KType to File tells the converter to produce a File from the
                // response body, using the name and directory set above.
                request.requestBuilder.setKType(typeOf<File>())
                val okHttpRequest = request.buildRequest()
                // execute blocks the thread, which is acceptable only because this block runs on
                // Dispatchers.IO.
                val response = request.httpClient.newCall(okHttpRequest).execute()
                // Whatever the failure, the response is closed before rethrowing. Cancellation and
                // GNetException propagate unchanged, and any other error is wrapped in
                // ConvertException with the response attached.
                try {
                    response.request.converter().convert<File>(typeOf<File>().javaType, response) as File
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
        }.getOrNull()
    }

}
