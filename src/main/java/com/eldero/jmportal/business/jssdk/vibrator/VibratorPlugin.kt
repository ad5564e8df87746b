/*
 * Handles the "shock" action by vibrating the device once for 100 ms and reporting success; any
 * other action is passed to CordovaPlugin.
 */
package com.eldero.jmportal.business.jssdk.vibrator

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.content.Context
import android.os.Vibrator

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class VibratorPlugin : CordovaPlugin() {

    private fun vibrateDevice(context: CallbackContext?) {
        val vibrator = cordova.cordovaActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val milliseconds: Long = 100
        vibrator.vibrate(milliseconds)
        // Success is sent as soon as the vibration is requested, not when it ends.
        context?.success()
    }

    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        if (action == "shock") {
            vibrateDevice(callbackContext)
            return true
        }
        return super.execute(action, args, callbackContext)
    }
}
