/*
 * Push controller for OPPO devices. register starts the HeyTap SDK and registers with the app key
 * and secret. A register id that comes back is uploaded to the push server, together with
 * PushConfig.ALIAS when one is set, and the upload's result drives
 * CallbackManager.registerCallback. Alias calls use the shared server helpers with
 * PushDevice.OPPO, and disable and enable pause and resume HeyTap push.
 */
package com.eldero.android.jms.oppo

import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.NetworkController
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.bindAliasOnServer
import com.eldero.android.jms.push.deleteAliasOnServer
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.heytap.msp.push.HeytapPushManager

/**
 * OPPO/一加推送; the register id comes back to the register callback, which uploads it. HeyTap
 * has no alias, so the alias is bound to the token on the push server only.
 */
class OppoController : Controller {

    override fun register(context: Context) {
        JmsLog.i(TAG, "Oppo register begin")
        // init runs before register on every call, and its log flag follows
        // PushConfig.isLogEnabled.
        HeytapPushManager.init(context, PushConfig.isLogEnabled)
        HeytapPushManager.register(context, PushConfig.OPPO_APP_KEY, PushConfig.OPPO_APP_SECRET) { code, id ->
            if (code != 0 || id.isNullOrEmpty()) {
                // Triggered by a nonzero SDK code or an empty or null id. The SDK code is passed
                // on as a Long and also written into the message.
                CallbackManager.registerCallback?.onFailed(code.toLong(), "Oppo register failed, code=$code")
            } else {
                // Maps the server upload's result onto the register callback. On the failure path
                // onFailed gets no arguments, so no code or message is supplied here.
                val done: (Boolean) -> Unit = {
                    if (it) CallbackManager.registerCallback?.onSuccess() else CallbackManager.registerCallback?.onFailed()
                }
                // An empty alias uploads the register id alone; otherwise the id and
                // PushConfig.ALIAS are sent together.
                if (PushConfig.ALIAS.isEmpty()) {
                    NetworkController.sendRegTokenToServer(id, PushDevice.OPPO, callback = done)
                } else {
                    NetworkController.sendRegTokenAndAliasToServer(id, PushConfig.ALIAS, PushDevice.OPPO, callback = done)
                }
            }
        }
    }

    override fun setAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        bindAliasOnServer(alias, PushDevice.OPPO, callback)
    }

    override fun deleteAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        deleteAliasOnServer(alias, PushDevice.OPPO, callback)
    }

    override fun disable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        HeytapPushManager.pausePush()
        // pausePush gives no result here, so success is reported at once with code 0.
        callback(true, 0, "")
    }

    override fun enable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        HeytapPushManager.resumePush()
        // Like disable, this reports success as soon as resumePush returns.
        callback(true, 0, "")
    }

    companion object {
        private const val TAG = "OppoController"
    }
}
