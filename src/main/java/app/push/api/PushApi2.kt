/*
 * Sends push-related reports (token registration, token status, message clicks, notify state and
 * touch state) and fetches messages from a backend. The global IS_GATEWAY flag picks the route. In
 * direct mode each method calls a PushService Retrofit endpoint. In gateway mode it serializes a
 * JSON bizContent and passes it to requestGateway, which signs it, awaits the call and unwraps the
 * data field. Most gateway methods then optionally RSA-decrypt that data with seKey and parse it
 * with Gson into ReportResponse. awaitResponse and ResponseCallback turn Retrofit's asynchronous
 * callbacks into suspension, and Gson syntax errors are rethrown as RuntimeException("Gson parse
 * failed").
 */
package app.push.api

import app.push.service.PushService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.eldero.android.jms.network.response.ReportResponse
import com.eldero.android.jms.push.PushConfig.CERT_NO
import com.eldero.android.jms.push.PushConfig.IS_GATEWAY
import com.eldero.android.jms.push.PushConfig.JMS_GATEWAY_APP_ID
import com.eldero.android.jms.push.PushConfig.MOBILE
import com.eldero.android.jms.push.PushConfig.PACKAGE_NAME
import com.eldero.android.jms.push.PushConfig.REPORT_MSG_CLICK_APP_ID
import com.eldero.android.jms.push.PushConfig.REPORT_TOKEN_APP_ID
import com.eldero.android.jms.push.PushConfig.UNIQUE_ID
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.eldero.android.jms.push.util.decryptByRSA
import gateway2.GatewayBean
import gateway2.encodeBean
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton whose only state is the service proxy; every public method is a suspend function that
 * also reads global PushConfig values such as UNIQUE_ID, MOBILE and CERT_NO.
 */
object PushApi2 {

    /**
     * One Retrofit proxy shared by every direct-mode call and by requestGateway, so both routes
     * reach the same base configuration.
     */
    private val service = ServiceCreator.create(PushService::class.java)

    /**
     * Registers a push token that has no separate user, so the token is sent both as token and as
     * userId, with type 0. It returns the parsed ReportResponse, or throws RuntimeException when
     * the gateway rejects the call, decryption yields null or the payload is malformed JSON.
     */
    suspend fun requestSendToken(
        token: String, device: PushDevice,
        errorMsg: String?, isDecryptGateway: Boolean, seKey: String
    ): ReportResponse {
        try {
            if (!IS_GATEWAY) {
                // The direct route passes token twice, once as token and once as userId, to match
                // the gateway body built below.
                val response = sendReportRequest(
                    UNIQUE_ID, token, token, 0,
                    device.value, errorMsg
                )
                JmsLog.i("requestSendToken", "requestSendToken response: $response")
                return response
            } else {
                // Field names here must match what the gateway's sendTokenweb interface expects;
                // they mirror the direct endpoint's parameters one to one.
                val jsonObject = JsonObject().apply {
                    addProperty("deviceId", UNIQUE_ID)
                    addProperty("appTerminal", PACKAGE_NAME)
                    addProperty("userId", token)
                    addProperty("mobile", MOBILE)
                    addProperty("certNo", CERT_NO)
                    addProperty("token", token)
                    addProperty("type", 0)
                    addProperty("equipmentType", device.value)
                    addProperty("errorMsg", errorMsg)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(REPORT_TOKEN_APP_ID, "sendTokenweb", bizContent)
                // When the gateway encrypts its payload, the decrypted data is what gets parsed
                val data = if (isDecryptGateway) {
                    // A null result from decryptByRSA is turned into an exception here, so Gson
                    // never sees a null or undecrypted payload.
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                // The gateway data string is itself a JSON document with the ReportResponse shape,
                // not the outer gateway envelope.
                val response = Gson().fromJson(data, ReportResponse::class.java)
                JmsLog.i("requestSendToken", "requestSendToken response: $response")
                return response
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Same request as requestSendToken, but the caller supplies an explicit userId instead of
     * reusing the token, and the response is not logged.
     */
    suspend fun sendTokenWithUser(
        token: String,
        userId: String,
        device: PushDevice,
        errorMsg: String?,
        isDecryptGateway: Boolean,
        seKey: String
    ): ReportResponse {
        try {
            if (!IS_GATEWAY) {
                return sendReportRequest(
                    UNIQUE_ID,
                    token,
                    userId,
                    0,
                    device.value,
                    errorMsg
                )
            } else {
                val jsonObject = JsonObject().apply {
                    addProperty("deviceId", UNIQUE_ID)
                    addProperty("appTerminal", PACKAGE_NAME)
                    addProperty("userId", userId)
                    addProperty("mobile", MOBILE)
                    addProperty("certNo", CERT_NO)
                    addProperty("token", token)
                    addProperty("type", 0)
                    addProperty("equipmentType", device.value)
                    addProperty("errorMsg", errorMsg)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(REPORT_TOKEN_APP_ID, "sendTokenweb", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                return Gson().fromJson(data, ReportResponse::class.java)
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Reports token status using type 1 instead of 0 and sends no errorMsg field. The direct route
     * passes null for errorMsg.
     */
    suspend fun reportTokenStatus(token: String, userId: String, device: PushDevice, isDecryptGateway: Boolean, seKey: String): ReportResponse {
        try {
            if (!IS_GATEWAY) {
                return sendReportRequest(UNIQUE_ID, token, userId, 1, device.value, null)
            } else {
                val jsonObject = JsonObject().apply {
                    addProperty("deviceId", UNIQUE_ID)
                    addProperty("appTerminal", PACKAGE_NAME)
                    addProperty("userId", userId)
                    addProperty("token", token)
                    addProperty("mobile", MOBILE)
                    addProperty("certNo", CERT_NO)
                    addProperty("type", 1)
                    addProperty("equipmentType", device.value)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(REPORT_TOKEN_APP_ID, "sendTokenweb", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                return Gson().fromJson(data, ReportResponse::class.java)
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Shared direct path for the three token reporters. It fills appTerminal, mobile and certNo
     * from PushConfig, so callers supply only the per-call values.
     */
    private suspend fun sendReportRequest(
        deviceId: String,
        token: String,
        userId: String,
        type: Int,
        equipmentType: Int,
        errorMsg: String?
    ): ReportResponse {
        return awaitResponse(
            service.sendReport(
                deviceId = deviceId,
                appTerminal = PACKAGE_NAME,
                userId = userId,
                mobile = MOBILE,
                certNo = CERT_NO,
                token = token,
                type = type,
                equipmentType = equipmentType,
                errorMsg = errorMsg
            )
        )
    }

    private suspend fun requestGateway(appId: String, interfaceId: String, bizContent: String): String {
        // The timestamp is captured once and used both in the signed bean and in the request
        // parameters; computing it twice could make the signature cover a different value than the
        // one sent.
        val timeStamp = System.currentTimeMillis().toString()
        // The signature is computed over appId, interfaceId, bizContent and timestamp, so any
        // later change to bizContent must happen before this line.
        val signature = encodeBean(GatewayBean(appId, interfaceId, bizContent, timestamp = timeStamp))
        // version, charset and signType are fixed constants sent with every gateway call.
        val response = awaitResponse(
            service.gatewayRequest(
                appId = appId, interfaceId = interfaceId,
                version = "1.0", bizContent = bizContent,
                charset = "UTF-8", timestamp = timeStamp, signType = "1", signature = signature
            )
        )
        // The log line includes the full bizContent and signature, with the message used as the
        // tag argument.
        val loggerMsg = "gateway request: appId=$appId, interfaceId=$interfaceId, bizContent=$bizContent, sign=$signature, timestamp=$timeStamp"
        JmsLog.i(loggerMsg, "gateway response: $response")
        // Unwrapping happens in order. A false success flag, a null code, a code other than 200 or
        // a null data field each throw RuntimeException. For example, success=true, code=200 and
        // data="x" returns "x", while success=true with code=500 throws and reports the msg and
        // data.
        return if (!response.success) {
            throw RuntimeException("gateway failed, code=${response.code}，message=${response.msg ?: "null"}, data=${response.data ?: "null"}")
        } else {
            val code = response.code ?: throw RuntimeException("gateway failed，code is null")
            if (code != 200) {
                throw RuntimeException("gateway failed, code is $code, message is ${response.msg ?: "null"}, data is ${response.data ?: "null"}")
            } else {
                response.data ?: throw RuntimeException("gateway failed，code is $code, data is null, msg: ${response.msg}")
            }
        }
    }

    /**
     * Acknowledges a message click. The direct route sends ack=1, the current time in milliseconds
     * and equipmentType as type. The gateway route sends the same facts as status=1 to interface
     * appcallbackweb under REPORT_MSG_CLICK_APP_ID.
     */
    suspend fun reportMsgClick(iid: String, pushType: String, equipmentType: String, isDecryptGateway: Boolean, seKey: String): ReportResponse {
        try {
            if (!IS_GATEWAY) {
                val response = awaitResponse(
                    service.sendMsgClick(
                        iid = iid, pushType = pushType,
                        ack = 1, ackTime = System.currentTimeMillis(), type = equipmentType
                    )
                )
                JmsLog.i("sendMsgClickToServer", "sendMsgClickToServer response: $response")
                return response
            } else {
                val jsonObject = JsonObject().apply {
                    addProperty("iid", iid)
                    addProperty("pushType", pushType)
                    addProperty("status", 1)
                    // The time is read at body-build time, so it reflects when the request was
                    // prepared rather than when the click happened.
                    addProperty("ackTime", System.currentTimeMillis())
                    addProperty("equipmentType", equipmentType)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(REPORT_MSG_CLICK_APP_ID, "appcallbackweb", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                val response = Gson().fromJson(data, ReportResponse::class.java)
                JmsLog.i("sendMsgClickToServer", "sendMsgClickToServer response: $response")
                return response
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Returns nothing. In gateway mode the returned data is discarded, with no decryption or
     * parsing, so only gateway-level failures surface as exceptions.
     */
    suspend fun updateNotifyState(userId: String, notifyState: String) {
        try {
            if (IS_GATEWAY) {
                val jsonObject = JsonObject().apply {
                    addProperty("userId", userId)
                    // The same appId literal is sent on both routes and must stay in step with the
                    // direct branch below.
                    addProperty("appId", "YOUR_NOTIFY_APP_ID")
                    addProperty("notifyState", notifyState)
                }
                val bizContent = Gson().toJson(jsonObject)
                requestGateway(JMS_GATEWAY_APP_ID, "jms-notifyState", bizContent)
            } else {
                service.updateNotify(
                    userId = userId,
                    appId = "YOUR_NOTIFY_APP_ID",
                    status = notifyState
                )
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * The branches are in the reverse order from the token methods, with gateway first, but the
     * flag has the same meaning. Both routes log and return a ReportResponse.
     */
    suspend fun pushMessage(iid: String, touchCode: String, isDecryptGateway: Boolean, seKey: String): ReportResponse {
        try {
            if (IS_GATEWAY) {
                val jsonObject = JsonObject().apply {
                    addProperty("iid", iid)
                    addProperty("touchCode", touchCode)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(JMS_GATEWAY_APP_ID, "jms-pushWssMessage", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                val response = Gson().fromJson(data, ReportResponse::class.java)
                JmsLog.i("pushMessage", "pushMessage response: $response")
                return response
            } else {
                val response = awaitResponse(service.pushMessage(iid = iid, touchCode = touchCode))
                JmsLog.i("pushMessage", "pushMessage response: $response")
                return response
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * The checked exceptions are declared for Java callers. A JSONException from org.json on
     * invalid text is not caught by the JsonSyntaxException handler and reaches the caller as is.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun findMessage(userInfo: String, isDecryptGateway: Boolean, seKey: String): String {
        try {
            return if (IS_GATEWAY) {
                val jsonObject = JsonObject().apply {
                    addProperty("userInfo", userInfo)
                    addProperty("appId", "YOUR_MESSAGE_APP_ID")
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(JMS_GATEWAY_APP_ID, "jms-findMessage", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                // optString tolerates a missing data key by returning a default instead of
                // throwing, so a response without data still yields a string.
                JSONObject(data).optString("data").apply {
                    JmsLog.i("findMessage", "findMessage response: $this")
                }
            } else {
                // This endpoint's body is read as raw text rather than mapped to ReportResponse,
                // which is why it is parsed with JSONObject here.
                val response = awaitResponse(service.findMessage(userInfo = userInfo, appId = "YOUR_MESSAGE_APP_ID"))
                JSONObject(response.string()).optString("data").apply {
                    JmsLog.i("findMessage", "findMessage response: $this")
                }
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Same shape as pushMessage, using the updateTouch endpoint directly or the
     * jms-updateTouchState gateway interface.
     */
    suspend fun updateTouchState(iid: String, touchCode: String, isDecryptGateway: Boolean, seKey: String): ReportResponse {
        try {
            if (IS_GATEWAY) {
                val jsonObject = JsonObject().apply {
                    addProperty("iid", iid)
                    addProperty("touchCode", touchCode)
                }
                val bizContent = Gson().toJson(jsonObject)
                val rawData = requestGateway(JMS_GATEWAY_APP_ID, "jms-updateTouchState", bizContent)
                val data = if (isDecryptGateway) {
                    decryptByRSA(rawData, seKey) ?: throw RuntimeException("decrypt by rsa failed")
                } else {
                    rawData
                }
                val response = Gson().fromJson(data, ReportResponse::class.java)
                JmsLog.i("updateTouchState", "updateTouchState response: $response")
                return response
            } else {
                val response = awaitResponse(service.updateTouch(iid = iid, touchCode = touchCode))
                JmsLog.i("updateTouchState", "updateTouchState response: $response")
                return response
            }
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Gson parse failed")
        }
    }

    /**
     * Bridges a Retrofit Call to a suspend function. enqueue runs the request asynchronously, and
     * the coroutine stays suspended until ResponseCallback resumes it exactly once, with either
     * the body or an exception.
     */
    private suspend fun <T> awaitResponse(call: Call<T>): T {
        return suspendCoroutine { continuation ->
            call.enqueue(ResponseCallback(continuation))
        }
    }

    /**
     * Maps each Retrofit outcome to exactly one resume call on the captured continuation.
     */
    private class ResponseCallback<T>(
        private val continuation: Continuation<T>
    ) : Callback<T> {

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport or conversion errors are rethrown at the awaitResponse call site inside
            // the suspended caller.
            continuation.resumeWithException(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Only a 2xx status with a non-null body resumes normally. A 2xx with an empty body,
            // such as a 204, fails with "response body is null", and any other status fails with
            // its code, for example "response code is 404".
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    continuation.resume(body)
                } else {
                    continuation.resumeWithException(RuntimeException("response body is null"))
                }
            } else {
                continuation.resumeWithException(RuntimeException("response code is ${response.code()}"))
            }
        }

    }

}
