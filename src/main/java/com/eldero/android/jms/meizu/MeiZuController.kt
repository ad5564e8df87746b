/*
 * Forwards Meizu push requests to the Meizu SDK's PushManager, passing the app id and key from
 * PushConfig. For the alias and switch calls it also passes the device's current push id. The
 * callback arguments are never invoked here. Outcomes reach the app through CallbackManager when
 * MeiZuPushMessageReceiver handles the SDK's status events.
 */
package com.eldero.android.jms.meizu

import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.util.JmsLog
import com.meizu.cloud.pushsdk.PushManager

/**
 * 魅族推送
 */
class MeiZuController : Controller {

    override fun register(context: Context) {
        JmsLog.i(TAG, "Meizu register begin")
        PushManager.register(context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY)
        // The log line includes both the app id and the app key in plain text.
        JmsLog.i(
            TAG, "Meizu register configuration: appId = ${PushConfig.MEIZU_APP_ID}" +
                    ", appKey = ${PushConfig.MEIZU_APP_KEY}"
        )
    }

    /**
     * Subscribing only starts the request; onSubAliasStatus in the receiver later reports the
     * result to aliasCallback.
     */
    override fun setAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        PushManager.subScribeAlias(
            context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY
            , PushManager.getPushId(context), alias
        )
    }

    override fun deleteAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        PushManager.unSubScribeAlias(
            context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY
            , PushManager.getPushId(context), alias
        )
    }

    override fun disable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        // The literal 0 and the boolean are passed to switchPush exactly as written; disable sends
        // false and enable sends true.
        PushManager.switchPush(
            context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY
            , PushManager.getPushId(context), 0, false
        )
    }

    override fun enable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        PushManager.switchPush(
            context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY
            , PushManager.getPushId(context), 0, true
        )
        // Success is reported as soon as the request is issued, before onPushStatus reports the
        // SDK's result through the same settingCallback.
        CallbackManager.settingCallback?.onSuccess()
    }

    companion object {
        private const val TAG = "MeiZuController"
    }
}
