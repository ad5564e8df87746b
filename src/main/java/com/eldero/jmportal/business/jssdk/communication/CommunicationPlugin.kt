/*
 * Bridges web-page calls for phoning, emailing and texting to Android intents started from the
 * Cordova activity. `execute` passes the first argument, a phone number or address, to the handler
 * named by the action. Unknown actions go to the base class. None of the three handled actions
 * sends a callback result.
 */
package com.eldero.jmportal.business.jssdk.communication

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.widget.Toast
import app.util.IntentUtils
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

class CommunicationPlugin : CordovaPlugin() {

    /**
     * 拨打电话
     */
    fun callPhone(phone: String) {
        cordova.cordovaActivity.startActivity(IntentUtils.dialIntent(phone))
    }

    /**
     * 发送邮件
     */
    fun sendEmail(address: String) {
        // Only the mail path catches start failures (for example no app to handle the intent) and
        // shows a toast instead. Dial and SMS failures propagate to the caller.
        try {
            cordova.cordovaActivity.startActivity(IntentUtils.mailIntent(address))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Toast.makeText(cordova.cordovaActivity, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 发送短信
     */
    fun sendMessage(phone: String) {
        cordova.cordovaActivity.startActivity(IntentUtils.smsIntent(phone))
    }

    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        // `getString` throws `JSONException` when index 0 is missing. The empty-string fallback
        // only covers a null `args` array.
        val data = args?.getString(0) ?: ""
        when (action) {
            "sendMessage" -> {
                sendMessage(data)
                return true
            }
            "sendEmail" -> {
                sendEmail(data)
                return true
            }
            "callPhone" -> {
                callPhone(data)
                return true
            }
        }
        return super.execute(action, args, callbackContext)
    }
}
