/*
 * Replies to `getNetworkType` with the current network type's `value`, sent as the success result.
 * Other actions go to the base class.
 */
package com.eldero.jmportal.business.jssdk.device

import app.util.getNetworkType
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

class NetworkTypePlugin : CordovaPlugin() {
    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        if ("getNetworkType" == action) {
            val netState = getNetworkType().value
            callbackContext?.success(netState)
            return true
        }
        return super.execute(action, args, callbackContext)
    }
}
