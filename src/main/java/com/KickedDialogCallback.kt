/*
 * Shows the kicked-out dialog whenever the wrapped request succeeds, ignoring both the result text
 * and every failure. The dialog is built by the model inside runOnUiThread, so it lands on the
 * main thread even if the callback arrives elsewhere.
 */
package com

import androidx.fragment.app.FragmentActivity
import callback.ResultCallback

/**
 * 是否显示账号在其他设备已登录过提示对话框
 */
class KickedDialogCallback(
    private val activity: FragmentActivity?,
    private val model: TZTUserModel
) : ResultCallback<String?>() {
    override fun onSuccess(result: String?) {
        // A null activity means nothing is shown.
        if (null != activity) {
            activity.runOnUiThread {
                showKickedDialogOnUiThread(
                    model,
                    activity
                )
            }
        }
    }

    override fun onFail(code: Int, errMsg: String?) {}

    companion object {
        private fun showKickedDialogOnUiThread(
            model: TZTUserModel,
            activity: FragmentActivity
        ) {
            model.showUserKickedDialog(activity)
        }
    }

}
