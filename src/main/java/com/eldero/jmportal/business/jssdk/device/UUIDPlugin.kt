/*
 * Replies to `getUUID` with `DeviceUtils2`'s unique id. Any other action is passed to the base
 * class.
 */
package com.eldero.jmportal.business.jssdk.device

import android.annotation.SuppressLint
import app.util.DeviceUtils2
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

class UUIDPlugin : CordovaPlugin() {
    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        if (action == "getUUID") {
            this.getUUID(callbackContext)
            return true
        }
        return super.execute(action, args, callbackContext)
    }

    /*
    **获取设备uuid
    */
    @SuppressLint("HardwareIds")
    fun getUUID(callbackContext: CallbackContext?) {
        // Unlike `DevicePlugin.getDeviceUuid`, there is no `ANDROID_ID` fallback, so an empty id
        // is sent as is.
        val uuid = DeviceUtils2.getUniqueId()
        callbackContext?.success(uuid)
    }
}
