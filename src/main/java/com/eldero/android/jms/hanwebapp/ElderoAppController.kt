/*
 * Receives reminder messages from the push server over an OkHttp websocket and shows mandatory
 * ones as dialogs that cannot be cancelled. connect stores the user id and replaces any open
 * socket, and reconnect reuses the stored id. Each text frame is parsed with Gson and passed to
 * CallbackManager.receiveMessageCallback. Shown dialogs are kept by message id, so a dismiss call
 * or a newer dialog with the same id can close them.
 */
package com.eldero.android.jms.hanwebapp

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.eldero.android.jms.push.CallbackManager
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.api.RemindController
import com.eldero.android.jms.push.bean.RemindMessageBean
import com.eldero.android.jms.push.util.JmsLog
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Reminder messages over the websocket at PushConfig.JMS_WS_URL (the user id as query parameter
 * userId); each text frame is a RemindMessageBean in JSON, handed to receiveMessageCallback.
 */
class ElderoAppController : RemindController {

    private val client = OkHttpClient()

    private var webSocket: WebSocket? = null

    private var userId: String? = null

    /**
     * Only dialogs whose message iid is non-null are stored here.
     */
    private val dialogs = HashMap<String, AlertDialog>()

    override fun connect(userId: String) {
        this.userId = userId
        // Closing the old socket first leaves at most one live connection after repeated connect
        // calls; 1000 is the normal-closure code.
        webSocket?.close(1000, null)
        // The separator depends on the base URL: one that already has a query such as "?x=1" gets
        // "&userId=…", and any other gets "?userId=…".
        val url = "${PushConfig.JMS_WS_URL}${if (PushConfig.JMS_WS_URL.contains('?')) '&' else '?'}userId=$userId"
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    // A malformed frame makes Gson throw a RuntimeException subclass. It is logged
                    // and the frame is dropped, so the exception does not leave the listener.
                    val bean = Gson().fromJson(text, RemindMessageBean::class.java)
                    // When no receiver is set, the parsed message is discarded.
                    CallbackManager.receiveMessageCallback?.handleMessage(bean)
                } catch (e: RuntimeException) {
                    JmsLog.e(TAG, "bad message: ${e.message}")
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // The failure is only logged and nothing reconnects here; a caller must call
                // reconnect.
                JmsLog.e(TAG, "websocket failure: ${t.message}")
            }
        })
    }

    override fun reconnect() {
        // Does nothing until connect has stored a user id.
        userId?.let { connect(it) }
    }

    override fun disconnect() {
        // Only the socket is cleared; userId stays, so a later reconnect reopens for the same
        // user.
        webSocket?.close(1000, null)
        webSocket = null
    }

    override fun showMandatoryReminderDialog(
        activity: Activity,
        data: RemindMessageBean,
        callback: ((msgId: String?, userId: String?, type: Int) -> Unit)?
    ) {
        // Because it cannot be cancelled, the back key or an outside touch does not close it; only
        // a button or dismissMandatoryReminderDialog can.
        val builder = AlertDialog.Builder(activity).setTitle(data.title).setMessage(data.body).setCancelable(false)
        // At most three buttons are shown, placed by position: the first is positive, the second
        // negative, the third neutral. Each click reports the message iid, the current userId and
        // that button's linkType.
        data.buttons.take(3).forEachIndexed { i, button ->
            val click = DialogInterface.OnClickListener { _, _ -> callback?.invoke(data.iid, userId, button.linkType) }
            when (i) {
                0 -> builder.setPositiveButton(button.name, click)
                1 -> builder.setNegativeButton(button.name, click)
                else -> builder.setNeutralButton(button.name, click)
            }
        }
        val dialog = builder.create()
        // The identity check matters when a dialog is replaced. Say A is stored for "m1" and B
        // arrives for "m1": put returns A and dismisses it, then A's listener sees B in the map
        // and leaves it alone.
        dialog.setOnDismissListener { data.iid?.let { if (dialogs[it] === dialog) dialogs.remove(it) } }
        // put returns the dialog stored before under this id, which is dismissed so that one
        // dialog per id stays. A null iid means the dialog is shown but not tracked.
        data.iid?.let { dialogs.put(it, dialog)?.dismiss() }
        dialog.show()
    }

    override fun dismissMandatoryReminderDialog(msgId: String) {
        // Removing before dismissing means the dismiss listener then finds nothing left to remove.
        dialogs.remove(msgId)?.dismiss()
    }

    companion object {
        private const val TAG = "ElderoAppController"
    }
}
