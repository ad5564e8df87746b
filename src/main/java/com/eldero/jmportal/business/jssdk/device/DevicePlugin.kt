/*
 * Answers the `getSystemInformation` action with one JSON object describing the device and the
 * app. The object holds an identifier, network type, OS version, model, brand, a fixed "android"
 * type, app name and app version. The identifier comes from `DeviceUtils2`'s unique id, falling
 * back to the system `ANDROID_ID` when that id is empty. A JSON build failure is reported through
 * the callback's error channel. Any other action is passed to the base class.
 */
package com.eldero.jmportal.business.jssdk.device

import android.annotation.SuppressLint
import android.provider.Settings
import app.log.Logger
import app.util.AppContextHolder
import app.util.DeviceUtils2
import app.util.PackageUtils
import app.util.getNetworkType
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DevicePlugin : CordovaPlugin() {
    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        Logger.debug("execute: $action", "tester")
        if (action == "getSystemInformation") {
            this.getSystemInformation(callbackContext)
            return true
        }
        return super.execute(action, args, callbackContext)
    }

    /*
**获取设备uuid
*/
    @SuppressLint("HardwareIds")
    fun getDeviceUuid() = DeviceUtils2.getUniqueId().ifEmpty {
        // Used only when `getUniqueId` returns an empty string.
        Settings.Secure.getString(AppContextHolder.appContext.contentResolver, Settings.Secure.ANDROID_ID)
    }


    fun getSystemInformation(context: CallbackContext?) {
        // Without a callback there is nowhere to send the result, so nothing is built.
        if (context == null) return
        try {
            val json = JSONObject()
            json.put("uuid", getDeviceUuid())
            json.put("networkType", getNetworkType().value)
            json.put("systemVersion", DeviceUtils2.getOsVersion())
            json.put("deviceModel", DeviceUtils2.getModel())
            json.put("deviceBrand", DeviceUtils2.getBrand())
            json.put("deviceType", "android")
            json.put("appName", PackageUtils.getAppName())
            json.put("appVersion", PackageUtils.getVersionName())
            context.success(json)
        } catch (e: JSONException) {
            // Only `JSONException` is caught here. Exceptions from the utility getters propagate
            // out of `execute`.
            e.printStackTrace()
            context.error("获取设备信息失败")
        }
    }

}
