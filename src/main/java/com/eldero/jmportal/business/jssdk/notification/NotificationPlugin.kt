/*
 * Bridges web page requests to native dialogs: a loading preloader, toasts, alert, prompt and
 * confirm dialogs, an action sheet and a multi-column picker. execute routes each action to a
 * helper, which reads its arguments from the JSONArray and builds the dialog on the main thread
 * through runOnMainThread; the dialog's listener later sends the reply. Most replies are a JSON
 * string holding buttonIndex, plus value for prompts, while the picker sends its JSONArray as is.
 * The preloader is the only state kept between calls, in loadingDialog.
 */
package com.eldero.jmportal.business.jssdk.notification

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.widget.Toast
import app.network.runOnMainThread
import com.eldero.jmportal.base.widget.FTipDialog
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.dialog.BottomSheetDialog
import ui.dialog.CenterDialog
import ui.dialog.MultiPickerDialog

/**
 * @function:通知
 *
 */
class NotificationPlugin : CordovaPlugin() {

    @Throws(JSONException::class)
    override fun execute(
        action: String?,
        args: JSONArray?,
        callbackContext: CallbackContext?
    ): Boolean {
        when (action) {
            "showPreloader" -> {
                // A null args skips the helper, so no dialog is shown and no reply is sent, yet
                // execute still returns true.
                args?.let { showPreloader(it, callbackContext) }
            }

            "hidePreloader" -> {
                runOnMainThread {
                    // The reply is sent only when a preloader has been shown; loadingDialog is not
                    // cleared after dismiss, so a later hidePreloader dismisses the same dialog
                    // and replies again.
                    loadingDialog?.let {
                        it.dismiss()
                        callbackContext?.success("success")
                    }
                }
            }

            "toast" -> {
                // The reply is sent right after show, without waiting for the toast to disappear;
                // a missing first argument becomes an empty string through optString.
                Toast.makeText(cordova.context, args?.optString(0), Toast.LENGTH_SHORT).show()
                callbackContext?.success("success")
            }

            "alert" -> {
                args?.let { showAlert(it, callbackContext) }
            }

            "prompt" -> {
                args?.let { showPrompt(it, callbackContext) }
            }

            "confirm" -> {
                args?.let { showConfirm(it, callbackContext) }
            }

            "actionSheet" -> {
                args?.let { showActionSheet(it, callbackContext) }
            }

            "showMultiPicker" -> {
                args?.let { showMultiPicker(it, callbackContext) }
            }

            else -> {
                // Unknown actions return what CordovaPlugin.execute returns, which is false by
                // default.
                return super.execute(action, args, callbackContext)
            }
        }
        return true
    }

    /**
     * Only the newest preloader is held; showPreloader dismisses the previous one before replacing
     * it.
     */
    var loadingDialog: FTipDialog? = null

    /**
     * 带loading的对话框
     */
    fun showPreloader(array: JSONArray, callbackContext: CallbackContext?) {
        // The title defaults to an empty string when the first argument is missing; success is
        // sent as soon as the dialog is shown, not when it is hidden.
        runOnMainThread {
            val title = array.optString(0)
            loadingDialog?.dismiss()
            loadingDialog =
                FTipDialog.Builder(cordova.cordovaActivity).setIconType(FTipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(title).build()
            loadingDialog?.show()
            callbackContext?.success("success")
        }
    }

    /**
     * 提示
     */
    fun showAlert(array: JSONArray, callbackContext: CallbackContext?) {
        runOnMainThread {
            // Arguments are read by position as title, message and button label; only a positive
            // button is added, so the single reply comes when it is pressed.
            val title = array.optString(0)
            val text = array.optString(1)
            val button = array.optString(2)
            CenterDialog.CenterDialogBuilder(cordova.cordovaActivity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(button) { which, actionText, value ->
                    sendButtonIndex(callbackContext, which, actionText, value)
                }
                .create()
                .show()
        }
    }

    private fun sendButtonIndex(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            // The object is turned into a string before sending, so the page receives text of the
            // form {"buttonIndex": n} and must parse it.
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 可输入的提示框
     */
    fun showPrompt(array: JSONArray, callbackContext: CallbackContext?) {
        runOnMainThread {
            val title = array.optString(0)
            val text = array.optString(1)
            // The third argument is a list of button labels; an empty or missing list yields null
            // here.
            val buttons = array.optJSONArray(2)?.takeIf { it.length() > 0 }?.let {
                Array<String>(it.length()) { item ->
                    it.optString(item)
                }
            }

            // With two or more labels, the first becomes the negative button and the second the
            // positive one, and extra labels are ignored. With one label only a positive button is
            // shown, and with none no dialog appears and the page gets no reply. For example,
            // ["Cancel","OK"] puts Cancel on the negative button.
            if (buttons != null && buttons.size >= 2) {
                CenterDialog.CenterDialogBuilder(cordova.cordovaActivity)
                    .setTitle(title)
                    .setMessage(text)
                    .enableInput()
                    .setNegativeButton(buttons[0]) { which, actionText, value ->
                        sendFirstValue(callbackContext, which, actionText, value)
                    }
                    .setPositiveButton(buttons[1]) { which, actionText, value ->
                        sendSecondValue(callbackContext, which, actionText, value)
                    }
                    .create()
                    .show()
            } else if (buttons != null && buttons.size == 1) {
                CenterDialog.CenterDialogBuilder(cordova.cordovaActivity)
                    .setTitle(title)
                    .setMessage(text)
                    .enableInput()
                    .setPositiveButton(buttons[0]) { which, actionText, value ->
                        sendSingleValue(callbackContext, which, actionText, value)
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun sendFirstValue(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            // Replies with the pressed button's index and the text typed into the input field, as
            // a JSON string.
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
                put("value", value)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendSecondValue(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
                put("value", value)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendSingleValue(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
                put("value", value)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 确定框
     */
    fun showConfirm(array: JSONArray, callbackContext: CallbackContext?) {
        runOnMainThread {
            val title = array.optString(0)
            val text = array.optString(1)
            // Same label parsing as in showPrompt: an empty or missing third argument gives null,
            // and then no dialog is shown.
            val buttons = array.optJSONArray(2)?.takeIf { it.length() > 0 }?.let {
                Array<String>(it.length()) { item ->
                    it.optString(item)
                }
            }
            // Same button layout as in showPrompt, but without an input field, so the reply
            // carries only buttonIndex.
            if (buttons != null && buttons.size >= 2) {
                CenterDialog.CenterDialogBuilder(cordova.cordovaActivity)
                    .setTitle(title)
                    .setMessage(text)
                    .setNegativeButton(buttons[0]) { which, actionText, value ->
                        sendFirstButtonIndex(callbackContext, which, actionText, value)
                    }
                    .setPositiveButton(buttons[1]) { which, actionText, value ->
                        sendSecondButtonIndex(callbackContext, which, actionText, value)
                    }
                    .create()
                    .show()
            } else if (buttons != null && buttons.size == 1) {
                CenterDialog.CenterDialogBuilder(cordova.cordovaActivity)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(buttons[0]) { which, actionText, value ->
                        sendSingleButtonIndex(callbackContext, which, actionText, value)
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun sendFirstButtonIndex(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendSecondButtonIndex(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendSingleButtonIndex(
        callbackContext: CallbackContext?,
        which: Int,
        actionText: String,
        value: String
    ) {
        try {
            callbackContext?.success(JSONObject().apply {
                put("buttonIndex", which)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * actionSheet
     */
    fun showActionSheet(array: JSONArray, callbackContext: CallbackContext?) {
        runOnMainThread {
            val title = array.optString(0)
            val topLeftText = array.optString(1)
            // A missing or empty third argument reaches setItems as null; unlike prompt and
            // confirm, the sheet is still shown.
            val buttons = array.optJSONArray(2)?.takeIf { it.length() > 0 }?.let {
                Array<String>(it.length()) { item ->
                    it.optString(item)
                }
            }
            BottomSheetDialog.BottomSheetBuilder(cordova.cordovaActivity)
                .setTitle(title)
                .setItems(buttons)
                .setOnItemSelectedListener { text, index ->
                    sendItemIndex(callbackContext, text, index)
                }
                .create()
                .show()
        }
    }

    private fun sendItemIndex(callbackContext: CallbackContext?, text: String, index: Int) {
        try {
            callbackContext?.success(JSONObject().apply {
                // The reply uses the listener's index, not its text, under the same buttonIndex
                // key as the dialogs.
                put("buttonIndex", index)
            }.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 选择器
     */
    fun showMultiPicker(array: JSONArray, callbackContext: CallbackContext?) {
        runOnMainThread {
            // The first argument is itself a JSON string, for example
            // {"numbersOfComponents":2,"data":[...]}, which is parsed here.
            val pickerJson = array.optString(0)
            val jsonObject = try {
                JSONObject(pickerJson)
            } catch (e: JSONException) {
                // A malformed string, or a missing or non-numeric numbersOfComponents, sends an
                // error reply and returns from the main-thread block only, so no picker is built.
                callbackContext?.error(e.toString())
                return@runOnMainThread
            }
            val column = try {
                jsonObject.getInt("numbersOfComponents")
            } catch (e: JSONException) {
                callbackContext?.error(e.toString())
                return@runOnMainThread
            }
            // optJSONArray gives null when data is absent or not an array, and that null is passed
            // on to setData.
            val itemArray = jsonObject.optJSONArray("data")
            MultiPickerDialog.Builder(cordova.cordovaActivity)
                .setColumnCount(column)
                .setData(itemArray)
                .setOnSubmitListener {
                    sendSelection(callbackContext, it)
                }
                .create()
                .show()
        }
    }

    private fun sendSelection(callbackContext: CallbackContext?, array: JSONArray) {
        // Unlike the other replies, the selection is sent as a JSONArray, not as a string.
        callbackContext?.success(array)
    }


}
