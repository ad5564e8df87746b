/*
 * Issues two gateway requests for the signed-in user and shows the kicked-out dialog. Both queries
 * send the stored user-info JSON as the "params" value and do nothing when it is null or empty.
 * Each hands the response to a wrapping callback that reduces it before the caller's callback sees
 * it. checkOtherDeviceLogin chains queryLoginEquipment with KickedDialogCallback, so the dialog
 * appears only when the device list names another device. Closing the dialog resets the login
 * manager's auth state.
 */
package com

import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.http2.ApiClient
import com.garneren.lib.widget.dialog.OnCloseListener
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment
import com.garneren.taizhoulib.R
import org.json.JSONException
import org.json.JSONObject
import callback.ResultCallback

/**
 * 用户model
 *
 */
class TZTUserModel {

    /**
     * 获取企业列表信息
     */
    fun queryEnterprisesByToken(callback: ResultCallback<String?>?) {
        var UserInfoStr = UserSession.userInfo
        if (null == UserInfoStr || "" == UserInfoStr) return
        try {
            //传入数据
            val jsonObject = JSONObject(UserInfoStr)
            // Paging values are added as strings to the user-info object, so the server sees
            // pageNo "0" and pageSize "10" alongside the user fields.
            jsonObject.put("pageNo", "0")
            jsonObject.put("pageSize", "10")
            UserInfoStr = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ApiClient.newGatewayRequest(
            AppConfig.effectiveHttpUrl + "api-gateway/welvitra-jags-server/interface/",
            "YOUR_APP_ID",
            "findEnterprisesByPerToken",
            "YOUR_PUBLIC_KEY",
            "YOUR_PRIVATE_KEY",
            true
        )
            .addParam("appMark", "YOUR_APP_ID")
            .addParam("params", UserInfoStr)
            .request(EnterpriseListCallback(callback))
    }

    /**
     * 判断user是否已在其它设备登录
     *
     * @param activity
     */
    fun checkOtherDeviceLogin(activity: FragmentActivity?) {
        // The model passes itself so that the callback can call showUserKickedDialog back on it.
        val callBack = KickedDialogCallback(activity, this)
        queryLoginEquipment(callBack)
    }

    /**
     * 获取已登录设备列表信息
     */
    fun queryLoginEquipment(callback: ResultCallback<String?>?) {
        var UserInfoStr = UserSession.userInfo
        if (null == UserInfoStr || "" == UserInfoStr) return
        try {
            //传入数据
            val jsonObject = JSONObject(UserInfoStr)
            // This only re-serialises the object; unlike the enterprise query, no fields are
            // added.
            UserInfoStr = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ApiClient.newGatewayRequest(
            AppConfig.effectiveHttpUrl + "api-gateway/welvitra-jags-server/interface/",
            "YOUR_APP_ID",
            "findLoginEquipment",
            "YOUR_PUBLIC_KEY",
            "YOUR_PRIVATE_KEY",
            true
        )
            .addParam("appMark", "YOUR_APP_ID")
            .addParam("params", UserInfoStr)
            .request(LoginEquipmentCallback(callback))
    }

    fun showUserKickedDialog(activity: FragmentActivity) {
        try {
            var mDialog: ConfirmDialogFragment? = null
            if (mDialog == null) {
                // The confirm button is hidden, which leaves the close text as the dialog's only
                // action.
                mDialog = ConfirmDialogFragment.Builder()
                    .setTitle(activity.resources.getString(R.string.login_user_invalid_title))
                    .setDesc(activity.resources.getString(R.string.login_user_kicked))
                    .setCloseText(activity.resources.getString(R.string.login_user_invalid_close))
                    .setCloseTextColor(activity.resources.getColor(R.color.pasc_primary))
                    .setHideConfirmButton(true)
                    .setOnCloseListener(object : OnCloseListener<ConfirmDialogFragment> {
                        override fun onClose(confirmDialogFragment: ConfirmDialogFragment?) {
                            mDialog?.dismiss()
                            // The dialog is dismissed first, and only then is the login manager's
                            // auth state reset.
                            TZTLoginManager.getInstance().resetAuthState() //重置授权
                        }
                    })
                    .build()
            }
            // The dialog is shown under the tag "loginDialog". Any exception while building or
            // showing it is caught and only logged.
            mDialog?.show(activity.supportFragmentManager, "loginDialog"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
