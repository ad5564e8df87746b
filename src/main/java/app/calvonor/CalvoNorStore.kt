/*
 * Fetches startup parameters from the gateway and decodes the result into CalvoNorData. On success
 * it stores the flags and any agreement in CalvoNorPrefs and caches the data in current, which the
 * getters read. The stored agreementFlag is sent back on the next request, so each successful call
 * shapes the one after it. Until a request succeeds, current and every getter return null.
 */
package app.calvonor

import android.util.Log
import app.config.AppConfig
import app.network.withMainContext
import com.eldero.jmportal.base.calvonor.data.CalvoNorData
import com.eldero.jmportal.base.calvonor.data.CalvoNorResponse
import com.eldero.jmportal.base.calvonor.data.VersionUpdateData
import gateway.GatewayClient
import gateway.addCommonParams
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.json.JSONObject
import util.sm2.Sm2Utils
import kotlin.reflect.typeOf

object CalvoNorStore {

    /**
     * Only a fully decoded response replaces this, so a failed request keeps the previous value.
     */
    var current: CalvoNorData? = null
        private set

    fun getNoticeMessage(): CalvoNorData.NoticeMessageData? = current?.message

    fun getFirstPic(): CalvoNorData.PicsData? = current?.pics?.firstOrNull()

    fun getVersionUpdate(): VersionUpdateData? = current?.versionUpdate

    suspend fun requestStartParameter(phone: String?, email: String?): Boolean =
        withMainContext {
            try {
                // SM2 public key used to encrypt only the phone and email fields.
                val publicKey =
                    "041dc7a1a88322a2dfe62ca7bc06f7fa802cede44656b48ffac2e5a117b12e2e62621cc420194134fc79acada07aa28c3dce35c3b76debf820216580f4d99eee01"
                // A null or empty input becomes null, and org.json's put with a null value removes
                // the key, so the field is left out of the request.
                val encryptedPhone =
                    if (!phone.isNullOrEmpty()) with(Sm2Utils) { phone.encryptSm2(publicKey) } else null
                val encryptedEmail =
                    if (!email.isNullOrEmpty()) with(Sm2Utils) { email.encryptSm2(publicKey) } else null

                val request = JSONObject().apply {
                    put("agreementFlag", CalvoNorPrefs.agreementFlag)
                    put("buildId", AppConfig.versionCode)
                    put("phone", encryptedPhone)
                    put("email", encryptedEmail)
                    put("districtId", "320102")
                    put("operator", "1")
                    put("time", System.currentTimeMillis())
                    addCommonParams()
                }
                // Uses a 5000 ms timeout, and the response may be null, which the safe calls below
                // turn into false.
                val response = GatewayClient.invokeGateway<CalvoNorResponse>(
                    "jmportalnzjk",
                    "startParameterInterface",
                    request.toString(),
                    succeed = typeOf<CalvoNorResponse>(),
                    timeout = 5000L,
                )

                val body = response?.data
                val result = body?.result
                // Without a result string, neither prefs nor current are touched.
                if (result != null) {
                    try {
                        val data = AppConfig.json.decodeFromString(
                            Json.serializersModule.serializer(typeOf<CalvoNorData>()),
                            result,
                        ) as CalvoNorData
                        // The initialized flag is true only when opengjr is exactly "1", so a
                        // missing message or any other value gives false.
                        AppConfig.initialized = data.message?.opengjr == "1"
                        // 只有返回 agreement 时才更新
                        val newAgreement = data.agreement
                        if (newAgreement != null) {
                            CalvoNorPrefs.agreementData = newAgreement
                        }
                        // A missing agreementFlag is stored as an empty string, and that empty
                        // string is what the next request sends.
                        CalvoNorPrefs.flag = data.flag
                        CalvoNorPrefs.agreementFlag = data.agreementFlag ?: ""
                        // Set after the prefs writes, so the getters see data that has already
                        // been persisted.
                        current = data
                        Log.i("CalvoNor", "requestStartParameter: $current")

                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
}
