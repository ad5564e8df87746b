/*
 * Drives the vivo push client behind the Controller interface. Register initializes the client and
 * turns push on, and reports only a failed turn-on to the shared register callback. Alias calls
 * first bind or unbind on the vivo side and, only when vivo accepts, repeat the change on the push
 * server, whose 0 or -1 result is what the caller finally gets. Enable and disable hand the vivo
 * state straight to the caller.
 */
package com.eldero.android.jms.vivo

import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.bindAliasOnServer
import com.eldero.android.jms.push.deleteAliasOnServer
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.vivo.push.PushClient

/**
 * vivo推送; the regId arrives in VivoPushMessageReceiver.onReceiveRegId. State 0 is success.
 */
class VivoController : Controller {

    override fun register(context: Context) {
        JmsLog.i(TAG, "vivo register begin")
        PushClient.getInstance(context).initialize()
        // A non-zero state is reported as a failure to CallbackManager.registerCallback, if one is
        // set; a zero state sends nothing from here.
        PushClient.getInstance(context).turnOnPush { state ->
            if (state != 0) CallbackManager.registerCallback?.onFailed(state.toLong(), "vivo turnOnPush state=$state")
        }
    }

    override fun setAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        PushClient.getInstance(context).bindAlias(alias) { state ->
            if (state == 0) {
                // The caller is not called yet: it gets the server's result, so vivo's state 0
                // alone does not count as a bound alias.
                bindAliasOnServer(alias, PushDevice.VIVO, callback)
            } else {
                // The vivo state becomes the error code; state 1 gives callback(false, 1, "vivo
                // bindAlias state=1").
                callback(false, state.toLong(), "vivo bindAlias state=$state")
            }
        }
    }

    override fun deleteAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        PushClient.getInstance(context).unBindAlias(alias) { state ->
            if (state == 0) {
                // Same order as setAlias: vivo first, then the server, which decides the result.
                deleteAliasOnServer(alias, PushDevice.VIVO, callback)
            } else {
                callback(false, state.toLong(), "vivo unBindAlias state=$state")
            }
        }
    }

    override fun disable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        // The raw state is passed as the code, with an empty message.
        PushClient.getInstance(context).turnOffPush { callback(it == 0, it.toLong(), "") }
    }

    override fun enable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        PushClient.getInstance(context).turnOnPush { callback(it == 0, it.toLong(), "") }
    }

    companion object {
        private const val TAG = "VivoController"
    }
}
