/*
 * Push controller for Huawei devices. register asks HMS for a token on a background thread and
 * reports only a failure, through CallbackManager.registerCallback. Alias calls go to the shared
 * server helpers with PushDevice.HUAWEI. enable and disable switch HMS push on and off and report
 * the task's outcome.
 */
package com.eldero.android.jms.huawei

import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.bindAliasOnServer
import com.eldero.android.jms.push.deleteAliasOnServer
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import kotlin.concurrent.thread

/**
 * 华为推送; the token arrives in HmsPushMessageReceiver.onNewToken. HMS has no alias, so the alias
 * is bound to the token on the push server only.
 */
class HuaWeiController : Controller {

    override fun register(context: Context) {
        JmsLog.i(TAG, "Huawei register begin")
        // getToken is a blocking call, which HMS does not allow on the main thread, so it runs on
        // a new thread.
        thread {
            try {
                // The returned token is discarded here.
                HmsInstanceId.getInstance(context).getToken(PushConfig.HMS_APP_ID, "HCM")
            } catch (e: ApiException) {
                // Only ApiException is caught, and the failure code passed on is always -1.
                CallbackManager.registerCallback?.onFailed(-1, "Huawei getToken failed: ${e.message}")
            }
        }
    }

    override fun setAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        bindAliasOnServer(alias, PushDevice.HUAWEI, callback)
    }

    override fun deleteAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        deleteAliasOnServer(alias, PushDevice.HUAWEI, callback)
    }

    override fun disable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener {
            // The code is always 0. On failure, the message is the task exception's text, or empty
            // when it has none.
            callback(it.isSuccessful, 0, it.exception?.message ?: "")
        }
    }

    override fun enable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener {
            // Reports the same way as disable: code 0 and the exception text or an empty string.
            callback(it.isSuccessful, 0, it.exception?.message ?: "")
        }
    }

    companion object {
        private const val TAG = "HuaWeiController"
    }
}
