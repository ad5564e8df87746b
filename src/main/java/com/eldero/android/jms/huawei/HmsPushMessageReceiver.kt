/*
 * Receives HMS push service callbacks and passes registration and delivery events to the app's
 * push layer. A new non-empty token is sent to the server through NetworkController, together with
 * PushConfig.ALIAS when that is set. The boolean result goes through handleRegTokenResult to
 * CallbackManager.registerCallback. Incoming messages notify CallbackManager.receivedCallback, and
 * the remaining overrides call the base implementation and only log.
 */
package com.eldero.android.jms.huawei

import android.os.Bundle
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.NetworkController
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HmsPushMessageReceiver : HmsMessageService() {

    /**
     * Both server registration paths finish here. If registerCallback is null the result is
     * silently dropped, and a failure reports code -1.
     */
    private fun handleRegTokenResult(success: Boolean) {
        if (success) {
            JmsLog.i(TAG, "sendRegTokenToServer success")
            CallbackManager.registerCallback?.onSuccess()
        } else {
            JmsLog.e(TAG, "sendRegTokenToServer failed")
            CallbackManager.registerCallback?.onFailed(-1, "Huawei sendRegTokenToServer failed")
        }
    }

    override fun onMessageDelivered(msgId: String, e: Exception) {
        super.onMessageDelivered(msgId, e)
        JmsLog.i(TAG, "onTokenError is called. $msgId,${e.message}")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        JmsLog.i(TAG, "onMessageReceived is called. $remoteMessage")
        // Only the source tag "huawei" is passed on; the message payload itself is not forwarded
        // to the callback.
        CallbackManager.receivedCallback?.onMessageReceived("huawei")

    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        JmsLog.i(TAG, "onMessageSent is called. $msgId")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (token.isNotEmpty()) {
            JmsLog.i(TAG, "onNewToken is called. $token")
            val alias: String = PushConfig.ALIAS
            // An empty alias selects token-only registration; any other alias value registers the
            // token together with the alias.
            if (alias.isEmpty()) {
                NetworkController.sendRegTokenToServer(
                    token,
                    PushDevice.HUAWEI
                ) { success: Boolean ->
                    handleRegTokenResult(success)
                }
            } else {
                NetworkController.sendRegTokenAndAliasToServer(
                    token,
                    alias,
                    PushDevice.HUAWEI
                ) { success: Boolean ->
                    handleRegTokenResult(success)
                }
            }
        } else {
            // An empty token is reported as a registration failure without contacting the server,
            // using the same -1 code as a server-side failure.
            JmsLog.e(TAG, "onNewToken is called. token is empty")
            CallbackManager.registerCallback?.onFailed(-1, "Huawei onNewToken is called. token is empty")
        }
    }

    override fun onSendError(msgId: String, e: Exception?) {
        super.onSendError(msgId, e)
        JmsLog.i(TAG, "onSendError is called. $msgId")
    }

    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
        JmsLog.i(TAG, "onTokenError is called. ${e.message}")
    }

    override fun onTokenError(e: Exception, bundle: Bundle) {
        super.onTokenError(e, bundle)
        JmsLog.i(TAG, "onNewToken is called. ${e.message},$bundle")
    }

    /**
     * Unlike the single-argument overload, this overload sends nothing to the server itself and
     * only logs.
     */
    override fun onNewToken(token: String, bundle: Bundle) {
        super.onNewToken(token, bundle)
        JmsLog.i(TAG, "onNewToken is called. $token, $bundle")
    }


    companion object{
        private const val TAG = "HmsPushMessageReceiver"
    }

}
