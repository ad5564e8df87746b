/*
 * Drives the Xiaomi push client behind the Controller interface, registering with the app ID and
 * key held in PushConfig. The callbacks given to setAlias and deleteAlias are never called here,
 * so callers must not wait on them. Enable and disable report success at once.
 */
package com.eldero.android.jms.xiaomi

import android.content.Context
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.util.JmsLog
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * 小米推送; register and alias results arrive in MiPushMessageReceiver.
 */
class XiaoMiController : Controller {

    override fun register(context: Context) {
        JmsLog.i(TAG, "Xiaomi register begin")
        MiPushClient.registerPush(context, PushConfig.XIAOMI_APP_ID, PushConfig.XIAOMI_KEY)
    }

    override fun setAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        // No category is passed, and the callback is left uncalled.
        MiPushClient.setAlias(context, alias, null)
    }

    override fun deleteAlias(context: Context, alias: String, callback: (Boolean, Long, String) -> Unit) {
        MiPushClient.unsetAlias(context, alias, null)
    }

    override fun disable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        MiPushClient.disablePush(context)
        // Reported as success right after the call, whatever the client does afterwards.
        callback(true, 0, "")
    }

    override fun enable(context: Context, callback: (Boolean, Long, String) -> Unit) {
        MiPushClient.enablePush(context)
        callback(true, 0, "")
    }

    companion object {
        private const val TAG = "XiaoMiController"
    }
}
