package com.eldero.android.jms.push.api

import android.app.Activity

import com.eldero.android.jms.push.bean.RemindMessageBean

interface RemindController {

    fun connect(userId: String)

    fun reconnect()

    fun disconnect()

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

}
