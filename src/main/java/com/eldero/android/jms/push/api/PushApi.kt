package com.eldero.android.jms.push.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.eldero.android.jms.push.bean.RemindMessageBean

interface PushApi {

    /**
     * Register
     *
     * @param context
     * @param callback
     */
    fun register(context: Context, callback: JmsPushRegisterCallback)

    /**
     * Enable
     *
     * @param context
     * @param callback
     */
    fun enable(context: Context, callback: JmsPushSettingCallback)

    /**
     * Disable
     *
     * @param context
     * @param callback
     */
    fun disable(context: Context, callback: JmsPushSettingCallback)

    /**
     * Set alias
     *
     * @param context
     * @param alias
     * @param callback
     */
    fun setAlias(context: Context, alias: String, callback: JmsPushAliasCallback)

    /**
     * Delete alias
     *
     * @param context
     * @param callback
     */
    fun deleteAlias(context: Context, callback: JmsPushAliasCallback)

    /**
     * Show mandatory reminder dialog
     *
     * @param activity
     * @param data
     * @param callback
     */
    fun showMandatoryReminderDialog(activity: Activity, data: RemindMessageBean, callback: ((msgId: String?, userId: String?, type: Int) -> Unit)?)

    /**
     * Dismiss mandatory reminder dialog
     *
     * @param msgId
     */
    fun dismissMandatoryReminderDialog(msgId: String)

    /**
     * Set message received listener
     *
     * @param callback :设置消息的回调，当有新消息的时候就会回调
     */
    fun setMessageReceivedListener(callback: JmsPushReceivedCallback)

    /**
     * Handle msg click action
     *
     * @param bundle
     * @param callback
     */
    fun handleMsgClickAction(bundle: Bundle, callback: JmsPushClickActionCallback)

    /**
     * Response msg click
     *
     * @param msgId
     * @param type
     * @param equipmentType
     * @param callback
     */
    fun responseMsgClick(msgId: String, type: String, equipmentType: String, callback: JmsPushClickCallback)

    /**
     * Connect websocket:连接websocket长链接（用于提醒类消息
     *
     * @param userId
     * @param callback
     */
    fun connectWebsocket(userId: String, callback: JmsReceiveMessageCallback)

    fun modifyNotifyState(alias: String, notifyState: String)

    fun disConnectWebsocket()

    fun reConnectWebsocket()

}
