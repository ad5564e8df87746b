package user.auth

import gateway.GatewayClient
import org.json.JSONObject
import kotlin.reflect.typeOf

/**
 * The unified-identity calls of the signed-in user, each a gateway interface whose answer is
 * `{"retcode", "msg", "data"}` ("000000" is success). The user info JSON of the web login (token,
 * refresh token) is the request body. A failed request gives null.
 */
object AuthApi {
    private const val APP_ID = "YOUR_APP_ID"

    private suspend fun call(interfaceId: String, bizContent: String): String? = try {
        GatewayClient.invokeGateway<String>(APP_ID, interfaceId, bizContent, succeed = typeOf<String>())
            ?.ifEmpty { null }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun dataOf(answer: String?): String? = answer?.let {
        runCatching { JSONObject(it) }.getOrNull()
            ?.takeIf { json -> json.optString("retcode") == "000000" }
            ?.optString("data")?.ifEmpty { null }
    }

    /** The whole answer: the caller tells success ("000000"), expiry ("100003") and errors apart. */
    suspend fun requestRefreshToken(userInfo: String): JSONObject? =
        call("refreshToken", userInfo)?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** The user detail JSON of a successful answer. */
    suspend fun requestUserInfo(userInfo: String, userType: Int): String? {
        val body = runCatching { JSONObject(userInfo).put("usertype", userType).toString() }.getOrDefault(userInfo)
        return dataOf(call("findUserInfo", body))
    }

    /** The ticket answer, handed on to pages as it is. */
    suspend fun requestTicket(userInfo: String): String? = call("getTicket", userInfo)

    suspend fun requestUserTicket(userInfo: String): String? = call("getUserTicket", userInfo)
}
