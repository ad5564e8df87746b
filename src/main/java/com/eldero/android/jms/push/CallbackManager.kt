/*
 * Holds one slot per kind of push callback. Setting a slot replaces the previous callback, so only
 * the latest caller hears later results. A slot left null means those results go nowhere.
 */
package com.eldero.android.jms.push

import com.eldero.android.jms.push.api.JmsPushAliasCallback
import com.eldero.android.jms.push.api.JmsPushClickActionCallback
import com.eldero.android.jms.push.api.JmsPushClickCallback
import com.eldero.android.jms.push.api.JmsPushReceivedCallback
import com.eldero.android.jms.push.api.JmsPushRegisterCallback
import com.eldero.android.jms.push.api.JmsPushSettingCallback
import com.eldero.android.jms.push.api.JmsReceiveMessageCallback

/**
 * The callbacks of the latest calls, read by the vendor receivers when their results arrive.
 */
object CallbackManager {
    /**
     * Read by OppoController and HuaWeiController when registration succeeds or fails.
     */
    var registerCallback: JmsPushRegisterCallback? = null
    var receivedCallback: JmsPushReceivedCallback? = null
    var clickCallback: JmsPushClickCallback? = null
    var clickActionCallback: JmsPushClickActionCallback? = null
    var aliasCallback: JmsPushAliasCallback? = null
    var settingCallback: JmsPushSettingCallback? = null
    /**
     * Read by ElderoAppController for every parsed websocket message; when it is null, the message
     * is dropped.
     */
    var receiveMessageCallback: JmsReceiveMessageCallback? = null
}
