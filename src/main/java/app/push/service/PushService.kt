/*
 * Declares a Retrofit interface in which each method is a form-encoded POST whose path resolves
 * against the Retrofit instance's base URL, with each parameter sent as one form field. Methods
 * returning Call do nothing until the caller executes or enqueues the call. updateNotify is a
 * suspend function, so it runs when awaited and throws instead of returning a failed response.
 */
package app.push.service

import com.eldero.android.jms.network.response.ReportResponse
import com.eldero.android.jms.push.PushConfig
import com.eldero.jmportal.base.data.model.jags.GatewayResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The push server's endpoints under PushConfig.BASE_URL, each named by its interface id; the
 * signed gateway takes the same reports as bizContent.
 */
interface PushService {

    /**
     * type and equipmentType go out as decimal text; errorMsg may be null, and Retrofit then
     * leaves that field out.
     */
    @FormUrlEncoded
    @POST(PushConfig.REPORT_TOKEN_INTERFACE_ID)
    fun sendReport(
        @Field("deviceId") deviceId: String,
        @Field("appTerminal") appTerminal: String,
        @Field("userId") userId: String,
        @Field("mobile") mobile: String,
        @Field("certNo") certNo: String,
        @Field("token") token: String,
        @Field("type") type: Int,
        @Field("equipmentType") equipmentType: Int,
        @Field("errorMsg") errorMsg: String?
    ): Call<ReportResponse>

    /**
     * This is the only path not taken from PushConfig, and its answer is read as a GatewayResponse
     * rather than a ReportResponse.
     */
    @FormUrlEncoded
    @POST("gateway")
    fun gatewayRequest(
        @Field("app_id") appId: String,
        @Field("interface_id") interfaceId: String,
        @Field("version") version: String,
        @Field("biz_content") bizContent: String,
        @Field("charset") charset: String,
        @Field("timestamp") timestamp: String,
        @Field("sign_type") signType: String,
        @Field("sign") signature: String
    ): Call<GatewayResponse>

    @FormUrlEncoded
    @POST(PushConfig.REPORT_MSG_CLICK_INTERFACE_ID)
    fun sendMsgClick(
        @Field("iid") iid: String,
        @Field("pushType") pushType: String,
        @Field("ack") ack: Int,
        @Field("ackTime") ackTime: Long,
        @Field("type") type: String
    ): Call<ReportResponse>

    @FormUrlEncoded
    @POST(PushConfig.NOTIFY_STATE_INTERFACE_ID)
    suspend fun updateNotify(
        @Field("userId") userId: String,
        @Field("appId") appId: String,
        @Field("status") status: String
    ): ReportResponse

    @FormUrlEncoded
    @POST(PushConfig.PUSH_MESSAGE_INTERFACE_ID)
    fun pushMessage(@Field("iid") iid: String, @Field("touchCode") touchCode: String): Call<ReportResponse>

    /**
     * The body comes back unparsed, so the caller must read and close it.
     */
    @FormUrlEncoded
    @POST(PushConfig.FIND_MESSAGE_INTERFACE_ID)
    fun findMessage(@Field("userInfo") userInfo: String, @Field("appId") appId: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST(PushConfig.UPDATE_STATE_INTERFACE_ID)
    fun updateTouch(@Field("iid") iid: String, @Field("touchCode") touchCode: String): Call<ReportResponse>
}
