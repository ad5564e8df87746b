package auth.login

import android.app.Activity
import org.json.JSONObject

/**
 * Stand-in for the third-party sign-in bridge (WeChat, Alipay, the provincial government-service
 * account, the social-security card), a sign-in service that is not rebuilt here. Every request
 * answers at once that the sign-in is unavailable: a JSON object with an empty "data" and a
 * message, the form the callers read.
 */
class ThirdPartyAuth(private val activity: Activity) {

    fun authWechat(callback: (String) -> Unit) = refuse(callback)

    fun requestAuthInfo(callback: (String) -> Unit) = refuse(callback)

    fun authViaJszwfw(callback: (String) -> Unit) = refuse(callback)

    fun authAlipay(code: String?, callback: (String) -> Unit) = refuse(callback)

    private fun refuse(callback: (String) -> Unit) {
        callback(JSONObject().put("code", -1).put("data", "").put("msg", "sign-in unavailable").toString())
    }
}
