/*
 * Handles Meizu SDK callbacks and turns them into CallbackManager notifications and
 * NetworkController uploads. On registration, the push id is sent to the server, together with
 * PushConfig.ALIAS when that is set, and the upload result goes to registerCallback. A missing
 * push id or status is reported as a failure, and the error text is also uploaded with an empty
 * token. When an alias subscription succeeds, the alias mapping is uploaded to or deleted from the
 * server, and the result goes to aliasCallback. Switch status is reported to settingCallback, and
 * each arriving notification is reported to receivedCallback.
 */
package com.eldero.android.jms.meizu

import android.annotation.SuppressLint
import android.content.Context
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.NetworkController
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

/**
 * The SDK calls these overrides, and every status argument is nullable, so each handler checks for
 * null before use.
 */
class MeiZuPushMessageReceiver : MzPushMessageReceiver() {

    @SuppressLint("LogNotTimber")
    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        super.onNotificationArrived(context, mzPushMessage)
        JmsLog.i(
            TAG, "meizu onNotificationArrived notifyId=" + mzPushMessage?.notifyId
                    + " title=" + (mzPushMessage?.title ?: "") +
                    " content=" + (mzPushMessage?.content ?: "")
        )
        // Only the source name "meizu" is passed on, not the title or content of the message.
        CallbackManager.receivedCallback?.onMessageReceived("meizu")
    }

    @SuppressLint("LogNotTimber")
    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        super.onNotificationClicked(context, mzPushMessage)
        JmsLog.i(TAG, "meizu onNotificationClicked mzPushMessage=$mzPushMessage")
    }

    @SuppressLint("LogNotTimber")
    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
        // Null fields are logged as empty strings, and a null switch flag is logged as true.
        JmsLog.i(
            TAG, "meizu onPushStatus code=" + (pushSwitchStatus?.code ?: "") +
                    " msg=" + (pushSwitchStatus?.message ?: "") +
                    " pushId=" + (pushSwitchStatus?.pushId ?: "") +
                    " isSwitchNotificationMessage=" + (pushSwitchStatus?.isSwitchNotificationMessage
                ?: true)
        )
        pushSwitchStatus?.run {
            // Only the string code "200" counts as success; any other code is converted with
            // toLong, so "110" becomes 110L in onFailure.
            if ("200" == code) {
                CallbackManager.settingCallback?.onSuccess()
            } else {
                CallbackManager.settingCallback?.onFailure(code.toLong(), message)
            }
        } ?: run {
            JmsLog.e(TAG, "MEIZU onPushStatus pushSwitchStatus is null")
            // A null status is reported as failure code -1.
            CallbackManager.settingCallback?.onFailure(java.lang.Long.valueOf(-1), "pushSwitchStatus is null")
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        registerStatus?.apply {
            // A null or empty push id is treated as a failed registration: registerCallback gets
            // -1, the error is uploaded, and return skips the token upload.
            if (pushId.isNullOrEmpty()) {
                JmsLog.e("MeiZu pushId is null")
                CallbackManager.registerCallback?.onFailed(java.lang.Long.valueOf(-1), "MeiZu pushId is null")
                sendErrorMsg("MeiZu pushId is null")
                return
            }
            JmsLog.i("MeiZu pushId: " + this.pushId)
            // An empty ALIAS selects a token-only upload; otherwise the token and alias are
            // uploaded together. Both paths pass the boolean result to manageUploadTokenResult.
            if (PushConfig.ALIAS.isEmpty()) {
                NetworkController.sendRegTokenToServer(this@apply.pushId, deviceType = PushDevice.MEIZU) {
                    manageUploadTokenResult(it)
                }
            } else {
                NetworkController.sendRegTokenAndAliasToServer(
                    this@apply.pushId
                    , PushConfig.ALIAS
                    , deviceType = PushDevice.MEIZU
                ) {
                    manageUploadTokenResult(it)
                }
            }
        } ?: run {
            JmsLog.e(TAG, "MeiZu onRegisterStatus registerStatus is null")
            CallbackManager.registerCallback?.onFailed(java.lang.Long.valueOf(-1), "registerStatus is null")
            // This sends the same error text as the empty push id case, even though here the whole
            // status is missing.
            sendErrorMsg("MeiZu pushId is null")
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {}

    /**
     * Turns the upload result into registerCallback.onSuccess, or into onFailed called with no
     * arguments.
     */
    private fun manageUploadTokenResult(result: Boolean) {
        if (result) {
            JmsLog.i(TAG, "MEIZU sendRegTokenToServer success")
            CallbackManager.registerCallback?.onSuccess()
        } else {
            JmsLog.e(TAG, "MEIZU sendRegTokenToServer failed, see log of NetworkController for more details")
            CallbackManager.registerCallback?.onFailed()
        }
    }

    /**
     * Tells the server about a registration error by sending an empty token with the error text.
     * It uses the same ALIAS check as onRegisterStatus, and the empty completion lambda discards
     * the result.
     */
    private fun sendErrorMsg(error: String) {
        if (PushConfig.ALIAS.isEmpty()) {
            NetworkController.sendRegTokenToServer("", deviceType = PushDevice.MEIZU, error) {}
        } else {
            NetworkController.sendRegTokenAndAliasToServer("", PushConfig.ALIAS, PushDevice.MEIZU, error) {}
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
    }

    @SuppressLint("LogNotTimber")
    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        subAliasStatus?.apply {
            JmsLog.i(
                TAG, "MEIZU onSubAliasStatus code=" + (code ?: "")
                        + " msg=" + (message ?: "") + " pushId=" + (pushId ?: "")
                        + " alias=" + (alias ?: "")
            )
            // A code other than "200" reports (false, -1, "failed") without contacting the server.
            if ("200" != code) {
                CallbackManager.aliasCallback?.onMessage(false, -1, "failed")
                return
            }
            // A non-empty alias means a subscribe, so the status's own push id and alias are
            // uploaded. An empty alias is handled as an unsubscribe and deletes the mapping for
            // PushConfig.ALIAS, not for the status alias.
            if (alias.isNotEmpty()) {
                NetworkController.sendRegTokenAndAliasToServer(this.pushId, this.alias, PushDevice.MEIZU) {
                    manageUploadAliasResult(it)
                }
            } else {
                NetworkController.deleteRegTokenAndAliasFromServer(PushConfig.ALIAS, PushDevice.MEIZU) {
                    manageDeleteAliasResult(it)
                }
            }
        } ?: run {
            JmsLog.e(TAG, "MEIZU onSubAliasStatus subAliasStatus is null")
            CallbackManager.aliasCallback?.onMessage(false, -1, "subAliasStatus is null")
        }
    }

    /**
     * Both alias result handlers report (true, 0, "success") or (false, -1, "failed") to
     * aliasCallback.
     */
    private fun manageUploadAliasResult(result: Boolean) {
        if (result) {
            JmsLog.i(TAG, "MEIZU sendRegTokenAndAliasToServer success")
            CallbackManager.aliasCallback?.onMessage(true, 0, "success")
        } else {
            JmsLog.e(TAG, "MEIZU sendRegTokenAndAliasToServer failed, see log of NetworkController for more details")
            CallbackManager.aliasCallback?.onMessage(false, -1, "failed")
        }
    }

    private fun manageDeleteAliasResult(result: Boolean) {
        if (result) {
            JmsLog.i(TAG, "MEIZU deleteRegTokenAndAliasFromServer success")
            CallbackManager.aliasCallback?.onMessage(true, 0, "success")
        } else {
            JmsLog.e(
                TAG,
                "MEIZU deleteRegTokenAndAliasFromServer failed, see log of NetworkController for more details"
            )
            CallbackManager.aliasCallback?.onMessage(false, -1, "failed")
        }
    }

    companion object {

        /**
         * Used as the JmsLog tag, except by the single-argument JmsLog calls in onRegisterStatus.
         */
        const val TAG = "MeiZuReceiver"
    }
}
