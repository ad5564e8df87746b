/*
 * Gives each Application one push entry point and passes most calls on to a PushApi, supplying the
 * stored Application wherever the API needs a Context. preInit must run first, because it sets up
 * PushConfig and creates the PushManager behind the lateinit pushApi. init records a unique ID and
 * registers only in the main process, retrying failed attempts. The retry counter and the last
 * reported notification state carry over between calls.
 */
package com.eldero.android.jms.push

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.eldero.android.jms.push.api.JmsPushAliasCallback
import com.eldero.android.jms.push.api.JmsPushClickActionCallback
import com.eldero.android.jms.push.api.JmsPushClickCallback
import com.eldero.android.jms.push.api.JmsPushReceivedCallback
import com.eldero.android.jms.push.api.JmsPushRegisterCallback
import com.eldero.android.jms.push.api.JmsPushSettingCallback
import com.eldero.android.jms.push.api.JmsReceiveMessageCallback
import com.eldero.android.jms.push.api.PushApi
import com.eldero.android.jms.push.bean.RemindMessageBean
import com.eldero.android.jms.push.util.JmsLog
import com.eldero.android.jms.push.util.getUniqueID
import com.eldero.android.jms.push.util.isMainProcess

import androidx.core.app.NotificationManagerCompat

import util.singleton.SingletonHolder

/**
 * The constructor is private, so instances come only through the companion's instance, which uses
 * a factory lambda that builds one from the Application.
 */
class PushAgent private constructor(private val application: Application) {
    companion object :
        SingletonHolder<PushAgent, Application>({
            PushAgent(
                it
            )
        }) {

        private const val TAG = "PushAgent"

        /**
         * 获取单例
         *
         * @param application
         */
        @JvmStatic
        fun instance(application: Application): PushAgent =
            getInstance(application)

        //上次上报的通知授权状态
        private var notifyState: String? = null

    }

    /**
     * This is assigned only in preInit; any forwarding method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pushApi: PushApi

    /**
     * Starts at 1 and grows by one with each retry in init, which allows up to four register calls
     * in total.
     */
    internal var retriesNumber = 1

    /**
     * Connect websocket
     *
     * @param userId
     * @param callback
     */
    fun connectWebsocket(userId: String, callback: JmsReceiveMessageCallback) {
        pushApi.connectWebsocket(userId, callback)
    }

    /**
     * Delete alias
     *
     * @param callback
     */
    fun deleteAlias(callback: JmsPushAliasCallback) {
        pushApi.deleteAlias(application, callback)
    }

    /**
     * Dis connect websocket
     *
     */
    fun disConnectWebsocket() {
        pushApi.disConnectWebsocket()
    }

    /**
     * Disable
     *
     * @param callback
     */
    fun disable(callback: JmsPushSettingCallback) {
        pushApi.disable(application, callback)
    }

    /**
     * Dismiss mandatory reminder dialog
     *
     * @param id
     */
    fun dismissMandatoryReminderDialog(id: String?) {
        // PushApi needs a non-null id, so a null id is passed on as an empty string.
        pushApi.dismissMandatoryReminderDialog(id ?: "")
    }

    /**
     * Enable
     *
     * @param callback
     */
    fun enable(callback: JmsPushSettingCallback) {
        pushApi.enable(application, callback)
    }

    /**
     * Handle msg click action
     *
     * @param bundle
     * @param callback
     */
    fun handleMsgClickAction(bundle: Bundle, callback: JmsPushClickActionCallback) {
        pushApi.handleMsgClickAction(bundle, callback)
    }

    /**
     * Init
     *
     * @param callback
     */
    fun init(callback: JmsPushRegisterCallback) {
        // This runs on every init call, including each retry, before the process check.
        PushConfig.UNIQUE_ID = application.getUniqueID()
        // Outside the main process nothing registers and the callback is never invoked.
        if (application.isMainProcess()) {
            JmsLog.i(
                TAG,
                "The register in main process, registration begin"
            )
            pushApi.register(application, object : JmsPushRegisterCallback {
                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onFailed(code: Long, msg: String) {
                    // For example, the first failure sees 1, raises it to 2 and calls init again,
                    // and failures at 2 and 3 do the same. A failure at 4 hands that attempt's
                    // code and msg to the caller.
                    if (retriesNumber <= 3) {
                        //失败后重试，最多重试3次
                        JmsLog.e(TAG, "$retriesNumber" + "次")
                        retriesNumber++
                        init(callback)
                    } else {
                        callback.onFailed(code, msg)
                    }

                }
            })
        } else {
            JmsLog.e(
                TAG,
                "The register not in main process, please call in main process, if seen \"registration begin\", please ignore this log"
            )
        }
    }

    /**
     * 检查系统通知授权状态，状态变化时通过pushApi更新
     *
     * @param userId
     */
    fun modifyNotifyState(userId: String) {
        val notifyState = if (NotificationManagerCompat.from(application).areNotificationsEnabled()) "" else ""
        // A report is sent only when no state is stored yet or the new state differs, so repeated
        // unchanged checks make no call.
        if (PushAgent.notifyState == null || PushAgent.notifyState != notifyState) {
            pushApi.modifyNotifyState(userId, notifyState)
        }
        // The state is kept in the companion for the whole process and is updated even when no
        // report was sent.
        PushAgent.notifyState = notifyState
    }

    /**
     * Pre init:预初始化
     *
     * @param debug :是否开启debug模式
     */
    fun preInit(debug: Boolean = true) {
        // PushConfig is set up before PushManager is created, and the log line reads isLogEnabled
        // after that setup.
        PushConfig.init(application, debug)
        pushApi = PushManager()
        JmsLog.i(
            "JMS SDK preinitialization",
            "${if (PushConfig.isLogEnabled) "enabled" else "disabled"}"
        )
    }

    /**
     * Re connect websocket
     *
     */
    fun reConnectWebsocket() {
        pushApi.reConnectWebsocket()
    }

    /**
     * Set alias
     *
     * @param alias
     * @param mobile
     * @param certNo
     * @param callback
     */
    fun setAlias(
        alias: String, mobile: String = "",
        certNo: String = "", callback: JmsPushAliasCallback
    ) {
        // The default values overwrite earlier ones, so calling without mobile or certNo resets
        // them in PushConfig.
        PushConfig.MOBILE = mobile
        PushConfig.CERT_NO = certNo
        pushApi.setAlias(application, alias, callback)
    }

    /**
     * Set log enabled
     *
     */
    fun setLogEnabled(boolean: Boolean) {
        PushConfig.isLogEnabled = boolean
        JmsLog.Builder()
            .setGlobalTag("")
            .setLogSwitch(PushConfig.isLogEnabled)
    }

    /**
     * Set message received listener
     *
     * @param callback
     */
    fun setMessageReceivedListener(callback: JmsPushReceivedCallback) {
        pushApi.setMessageReceivedListener(callback)
    }

    /**
     * Show mandatory reminder dialog
     *
     * @param activity
     * @param bean
     * @param q
     */
    fun showMandatoryReminderDialog(
        activity: Activity,
        bean: RemindMessageBean, q: ((msgId: String?, userId: String?, type: Int) -> Unit)?
    ) {
        pushApi.showMandatoryReminderDialog(activity, bean, q)
    }

    /**
     * Upload msg click
     *
     * @param msgId
     * @param type
     * @param equipmentType
     * @param callback
     */
    fun uploadMsgClick(
        msgId: String, type: String, equipmentType: String,
        callback: JmsPushClickCallback
    ) {
        // This forwards to responseMsgClick under a different name, with the arguments unchanged.
        pushApi.responseMsgClick(msgId, type, equipmentType, callback)
    }

}
