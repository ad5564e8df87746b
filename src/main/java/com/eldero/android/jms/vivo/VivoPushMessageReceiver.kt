/*
 * Handles callbacks from the vivo push SDK. A clicked notification is logged, and its params are
 * read only for one skip type. A received registration id is sent to the backend through
 * NetworkController, together with PushConfig.ALIAS when that is not empty. The upload's Boolean
 * result, or an empty id, is then reported to CallbackManager.registerCallback.
 */
package com.eldero.android.jms.vivo

import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.NetworkController
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMessageReceiver : OpenClientPushMessageReceiver() {

    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        JmsLog.i(TAG, "vivo onNotificationMessageClicked msg=$msg")
        // Only a non-null message whose skipType is 4 reaches the params check; any other message
        // is just logged.
        if (msg != null && msg.skipType == 4) {
            val params = msg.params
            if (params.isNotEmpty()) {
                // 根据业务自行处理 params（Map<String, String>）
            }
        }
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        JmsLog.i(TAG, "vivo onReceiveRegId regId=" + (regId ?: ""))
        super.onReceiveRegId(context, regId)
        val alias = PushConfig.ALIAS
        // Both a null and an empty regId take the failure branch, so the server upload only ever
        // runs with a real id.
        if (!regId.isNullOrEmpty()) {
            // Choosing the endpoint: with ALIAS "" only the token is sent, while with ALIAS "abc"
            // the token and "abc" are sent together.
            if (alias.isEmpty()) {
                NetworkController.sendRegTokenToServer(regId, PushDevice.VIVO) { success ->
                    handleRegisterResult(success)
                }
            } else {
                NetworkController.sendRegTokenAndAliasToServer(regId, alias, PushDevice.VIVO) { success ->
                    handleRegisterResult(success)
                }
            }
        } else {
            JmsLog.e(TAG, "vivo onReceiveRegId regId is empty")
            // The caller learns of the failure with code -1 before the server is told. The server
            // calls below send an empty token plus the reason, and their empty lambdas ignore the
            // result, so the callback fires only once.
            CallbackManager.registerCallback?.onFailed(-1, "vivo onReceiveRegId regId is empty")
            if (alias.isEmpty()) {
                NetworkController.sendRegTokenToServer("", PushDevice.VIVO, "vivo onReceiveRegId regId is empty") { }
            } else {
                NetworkController.sendRegTokenAndAliasToServer("", alias, PushDevice.VIVO, "vivo onReceiveRegId regId is empty") { }
            }
        }
    }

    /**
     * Turns the Boolean upload result into a single onSuccess or onFailed call on the register
     * callback.
     */
    private fun handleRegisterResult(success: Boolean) {
        if (success) {
            JmsLog.i(TAG, "vivo onReceiveRegId sendRegTokenToServer success")
            CallbackManager.registerCallback?.onSuccess()
        } else {
            JmsLog.e(TAG, "vivo sendRegTokenToServer failed")
            CallbackManager.registerCallback?.onFailed()
        }
    }

    companion object {
        private const val TAG = "VivoPushMessageReceiver"
    }
}
