/*
 * Handles callbacks from the Xiaomi push SDK and keeps the latest values it has seen in instance
 * fields. Message callbacks store the content and one of topic, alias or user account. Command
 * results update the registration id, alias, topic and accept time. Alias set and unset results
 * are also synced with the backend and reported through CallbackManager.aliasCallback. A
 * successful registration uploads the token, plus PushConfig.ALIAS when set, and reports the
 * outcome to registerCallback through manageUploadTokenResult.
 */
package com.eldero.android.jms.xiaomi

import android.content.Context
import android.text.TextUtils
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.NetworkController
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiPushMessageReceiver : PushMessageReceiver() {

    /**
     * These fields belong to this receiver instance and are written only by its callbacks; mRegId
     * is also read when logging the upload result.
     */
    private var mRegId: String? = null
    private var mMessage: String? = null
    private var mTopic: String? = null
    private var mAlias: String? = null
    private var mUserAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mCommand: String? = null
    private var mReason: String? = null
    private val mResultCode: Long = -1


    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        JmsLog.i(TAG, "onReceivePassThroughMessage= $message")
        mMessage = message.content
        // Precedence is topic, then alias, then user account. Only the first non-empty one is
        // stored, and the other fields keep their earlier values. For example, a message with
        // topic "news" and alias "a" updates only mTopic.
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        JmsLog.i(TAG, "onNotificationMessageClicked= $message")
        mMessage = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        JmsLog.i(TAG, "onNotificationMessageArrived= $message")
        mMessage = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        JmsLog.i(TAG, "onCommandResult= $message")
        val command = message.command
        val arguments = message.commandArguments
        // Arguments are read by position. A null or empty list gives null for both values. A list
        // of size 1 gives cmdArg1 = arguments[0] and cmdArg2 = null.
        val cmdArg1 = if ((arguments != null && !arguments.isEmpty())) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        // Here the register command only stores the id; the token upload happens in
        // onReceiveRegisterResult.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            // Only a result code of exactly 0 counts as success for the SDK command.
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
                // 服务端上报别名
                NetworkController.sendRegTokenAndAliasToServer(alias = cmdArg1!!, deviceType = PushDevice.XIAOMI) { success ->
                    if (success) {
                        JmsLog.i(TAG, "别名设置成功")
                        CallbackManager.aliasCallback?.onMessage(true, message.resultCode, "别名设置成功")
                    } else {
                        JmsLog.e(TAG, "")
                        CallbackManager.aliasCallback?.onMessage(false, message.resultCode, "" + (message.reason
                            ?: "unknown reason"))
                    }
                }
            } else {
                // When the SDK rejects the command, the server is not contacted. The SDK reason,
                // or "unknown reason" if it is null, goes to the alias callback.
                JmsLog.e(TAG, "")
                CallbackManager.aliasCallback?.onMessage(false, message.resultCode, "" + (message.reason
                    ?: "unknown reason"))
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
                // 服务端删除别名
                NetworkController.deleteRegTokenAndAliasFromServer(cmdArg1!!, PushDevice.XIAOMI) { success ->
                    if (success) {
                        JmsLog.i(TAG, "别名解绑成功")
                        CallbackManager.aliasCallback?.onMessage(true, message.resultCode, "别名解绑成功")
                    } else {
                        JmsLog.e(TAG, "")
                        CallbackManager.aliasCallback?.onMessage(false, message.resultCode, "" + (message.reason
                            ?: "unknown reason"))
                    }
                }
            } else {
                JmsLog.e(TAG, "")
                CallbackManager.aliasCallback?.onMessage(false, message.resultCode, "" + (message.reason
                    ?: "unknown reason"))
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            if (message.resultCode == 0L) {
                // The first two command arguments are stored as the start and end of the accept
                // time.
                mStartTime = cmdArg1
                mEndTime = cmdArg2
            }
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        JmsLog.i(TAG, "onReceiveRegisterResult= $message")
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if ((arguments != null && arguments.isNotEmpty())) arguments[0] else null
        // Only the register command is acted on in this callback; any other command is logged and
        // ignored.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
                // A successful result with no arguments leaves mRegId null, which is reported as a
                // failure and makes no server call.
                if (mRegId != null) {
                    val alias = PushConfig.ALIAS
                    // With ALIAS empty, only the token is uploaded; otherwise the token and alias
                    // are uploaded together.
                    if (alias.isEmpty()) {
                        // 服务端上报token
                        NetworkController.sendRegTokenToServer(mRegId!!, PushDevice.XIAOMI) { success ->
                            manageUploadTokenResult(success, message.resultCode, "" + (message.reason
                                ?: "unknown reason"))
                        }
                    } else {
                        // 服务端上报token和别名
                        NetworkController.sendRegTokenAndAliasToServer(mRegId!!, alias, PushDevice.XIAOMI) { success ->
                            manageUploadTokenResult(success, message.resultCode, "" + (message.reason
                                ?: "unknown reason"))
                        }
                    }
                } else {
                    JmsLog.e(TAG, "" + message.resultCode)
                    CallbackManager.registerCallback?.onFailed(message.resultCode, "" + (message.reason
                        ?: "unknown reason"))
                }
            } else {
                // On an SDK error, the caller gets the SDK code and reason first. The server then
                // receives an empty token and the reason, and its result is ignored.
                JmsLog.e(TAG, "" + message.resultCode)
                CallbackManager.registerCallback?.onFailed(message.resultCode, "" + (message.reason
                    ?: "unknown reason"))
                // 服务端上报token
                NetworkController.sendRegTokenToServer("", PushDevice.XIAOMI,
                    (message.reason ?: "unknown reason")) { }
            }
        }
    }

    /**
     * resultCode and reason come from the SDK register message, so a failed upload reports code 0
     * with the SDK reason, or "unknown reason" when the SDK gave none.
     */
    private fun manageUploadTokenResult(success: Boolean, resultCode: Long, reason: String) {
        if (success) {
            JmsLog.i(TAG, "" + mRegId)
            CallbackManager.registerCallback?.onSuccess()
        } else {
            JmsLog.e(TAG, "" + mRegId + "" + resultCode + "" + reason)
            CallbackManager.registerCallback?.onFailed(resultCode, reason)
        }
    }

    companion object {
        const val TAG = "MiPushMessageReceiver"
    }
}
