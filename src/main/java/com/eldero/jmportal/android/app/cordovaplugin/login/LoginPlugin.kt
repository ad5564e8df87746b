/*
 * Answers Cordova actions from the web page for login, ticket and user-info lookup, logout,
 * profile refresh, third-party sign-in and the level-improvement page. Each execute call stores
 * its CallbackContext in a field, and the deferred paths reply through that field:
 * onActivityResult, launchOnEvent blocks and the login-success handler. A newer call therefore
 * changes where a pending reply goes. The services resolve on first use, and userService and
 * authService are used only through null-safe calls, so a missing service becomes a "not logged
 * in" reply or a refused agreement. Login starts an activity with request code 100; on RESULT_OK,
 * fetchTicket checks the stored agreement flag before it hands out a ticket or user info.
 */
package com.eldero.jmportal.android.app.cordovaplugin.login

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.app.Activity
import android.content.Intent
import android.util.Log
import bridge.SharedHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.business.jisuser.data.model.JISUserData
import com.garneren.service.PascUserService
import com.pingan.smt.servicepool.utils.ParserUtils
import app.bridge.AgreementNavigator
import app.bridge.UserSession
import app.config.ApiKeys
import app.log.Logger
import app.network.launchOnEvent
import app.util.SpUtils
import app.util2.AuthHelper
import app.util2.Event2
import app.util2.PushManager2
import app.util2.RxEventBus
import auth.login.ThirdPartyAuth
import eventbus.EventPoster
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.disposables.Disposable

class LoginPlugin : CordovaPlugin() {

    /**
     * Shared reply target for the deferred paths, overwritten by every execute call.
     */
    private var callbackContext: CallbackContext? = null
    /**
     * Kept apart from callbackContext so the refresh-event subscriber still answers the
     * improveUserLevel caller after other actions have replaced callbackContext.
     */
    private var improveCallbackContext: CallbackContext? = null
    /**
     * The lazy delegates resolve each service on first access, not when the plugin is built; the
     * pascUserService cast throws if navigation yields null or another type.
     */
    private val userServiceLazy = lazy { service(UserSession::class) }
    private val authServiceLazy = lazy { service(AgreementNavigator::class) }
    private val pascUserServiceLazy = lazy { ARouter.getInstance().build("/pasc/user/usermodel/").navigation() as PascUserService }
    private val userService: UserSession? by userServiceLazy
    private val authService: AgreementNavigator? by authServiceLazy
    private val pascUserService: PascUserService by pascUserServiceLazy
    /**
     * One subscription shared by every improveUserLevel call and disposed in onDestroy.
     */
    private var refreshSubscription: Disposable? = null

    /**
     * Returns true for every handled action even when the reply comes later; unknown actions fall
     * through to CordovaPlugin.execute, which returns false by default.
     */
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        ARouter.getInstance().inject(this)
        this.callbackContext = callbackContext
        when (action) {
            "loginApp" -> startLogin(callbackContext)
            "getTicket" -> fetchTicket()
            "getTicketWithoutDialog" -> fetchTicketSilently()
            "getUserInfo" -> sendUserInfo(callbackContext)
            "userLoginSuc" -> onUserLoginSuccess(args?.getString(0))
            "logout" -> logout(callbackContext)
            "updateUserInfo" -> refreshUserInfo()
            "weChatLogin" -> {
                // Authorization starts on the UI thread, and WeChatLoginCallback moves its reply
                // back onto the UI thread as well.
                cordova.cordovaActivity.runOnUiThread {
                    ThirdPartyAuth(cordova.cordovaActivity).authWechat(WeChatLoginCallback(this, callbackContext))
                }
            }

            "alipayLogin" -> {
                ThirdPartyAuth(cordova.cordovaActivity).requestAuthInfo(AlipayLoginCallback(callbackContext))
            }

            "sfbLogin" -> {
                ThirdPartyAuth(cordova.cordovaActivity).authViaJszwfw(SfbLoginCallback(callbackContext))
            }

            "dzsbkLogin" -> {
                // org.json getString throws JSONException when index 0 is absent; a null args
                // array passes a null code instead.
                val code = args?.getString(0)
                ThirdPartyAuth(cordova.cordovaActivity).authAlipay(code, DzsbkLoginCallback(callbackContext))
            }

            "improveUserLevel" -> {
                // Must be set before openImproveUserLevel so the event subscriber replies to this
                // caller.
                improveCallbackContext = callbackContext
                openImproveUserLevel()
            }

            else -> return super.execute(action, args, callbackContext)
        }
        return true
    }

    /**
     * When there is no user info, the reply is success("未登录"), not an error. Otherwise the
     * agreement is checked first. User type 1 requests a ticket inside launchOnEvent, and a null
     * ticket sends no reply at all. Any other user type gets the raw user info, and a refused
     * agreement gets an error.
     */
    private fun fetchTicket() {
        // A local copy, so the reply reaches the caller of this call even if a later execute
        // reassigns the field before the async work ends.
        val callbackContext = this.callbackContext
        (userService?.getUserInfoFromH5())?.let { userInfo ->
            checkAgreement { isAgreed ->
                if (isAgreed) {
                    if (userService?.getUserType() == 1) {
                        cordova.cordovaActivity.launchOnEvent {
                            val ticket = userService?.requestUserTicket(userInfo)
                            ticket?.let { callbackContext?.success(it) }
                        }
                    } else {
                        callbackContext?.success(userInfo)
                    }
                } else {
                    callbackContext?.error("用户拒绝授权")
                }
            }
        } ?: run {
            callbackContext?.success("未登录")
        }
    }

    /**
     * Same branches as fetchTicket, but without the agreement check, so no dialog can appear.
     */
    private fun fetchTicketSilently() {
        val callbackContext = this.callbackContext
        (userService?.getUserInfoFromH5())?.let { userInfo ->
            if (userService?.getUserType() == 1) {
                cordova.cordovaActivity.launchOnEvent {
                    val ticket = userService?.requestUserTicket(userInfo)
                    ticket?.let { callbackContext?.success(it) }
                }
            } else {
                callbackContext?.success(userInfo)
            }
        } ?: run {
            callbackContext?.success("未登录")
        }
    }

    private fun sendUserInfo(callbackContext: CallbackContext?) {
        (userService?.getUserInfoFromH5())?.let {
            callbackContext?.success(it)
        } ?: callbackContext?.success("未登录")
    }

    /**
     * 认证申请接口
     */
    private fun openImproveUserLevel() {
        // The null check keeps one subscriber. Later calls reuse it, and it replies through
        // whichever improveCallbackContext is current when a "needRefreshUserInfo" event arrives.
        if (refreshSubscription == null) {
            refreshSubscription = RxEventBus.getInstance().observeTag("needRefreshUserInfo").subscribe { rxEventMsg: Event2<*> ->
                Logger.debug(rxEventMsg.payload)
                val resultJson = JSONObject().apply {
                    put("result", "true")
                    put("data", "")
                    put("message", "")
                }
                improveCallbackContext?.success(resultJson)
            }
        }
        AuthHelper.openPage(cordova.cordovaActivity, "", ApiKeys.USER_IMPROVE_LEVEL_H5_URL)
    }

    /**
     * 唤起登录
     */
    private fun startLogin(callbackContext: CallbackContext?) {
        // An existing session is answered at once with a fixed string; no ticket is fetched here.
        userService?.getUserInfoFromH5()?.let {
            callbackContext?.success("已登录")
        } ?: run {
            // 100 is the request code of the login page
            userService?.getLoginIntent(cordova.cordovaActivity)?.let {
                // The plugin passes itself as the receiver, so the result arrives in its
                // onActivityResult.
                cordova.startActivityForResult(this, it, 100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.i("asmith", "onActivityResult: requestCode:$requestCode, resultCode:$resultCode")
        // Results for other request codes belong to other callers and are ignored.
        if (requestCode != 100) {
            return
        }
        // Result codes other than OK and CANCELED get no reply.
        when (resultCode) {
            Activity.RESULT_OK -> {
                fetchTicket()
            }

            Activity.RESULT_CANCELED -> {
                // Cancelling replies "not logged in" and also finishes the hosting activity.
                callbackContext?.success("未登录")
                cordova.cordovaActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when improveUserLevel never ran, hence the safe call.
        refreshSubscription?.dispose()
    }

    /**
     * 用户登录成功回调
     */
    private fun onUserLoginSuccess(userInfo: String?) {
        Logger.info("loginSuccess: $userInfo", "jdoe")
        // A null argument or a failed save sends no reply. On success the details are stored
        // before listeners are notified.
        userInfo?.let {
            cordova.cordovaActivity.launchOnEvent {
                val saveSucc = userService?.saveUserInfo(it)
                if (saveSucc == true) {
                    saveUserDetails()

                    // The same SharedHolder event follows logout and refresh, so listeners hear
                    // about every session change.
                    EventPoster.postEvent(SharedHolder)
                    callbackContext?.success()
                }
            }
        }

    }

    /**
     * 注销登录
     */
    private fun logout(callbackContext: CallbackContext?) {
        if (userService?.getUserInfoFromH5() != null) {
            // Clearing the flag makes the next fetchTicket ask for agreement again.
            SpUtils.getInstance("jssdk_sp").remove("agreeAppAuth")
            userService?.logout()

            EventPoster.postEvent(SharedHolder)

            callbackContext?.success("注销成功")
        } else {
            callbackContext?.success("暂无用户登录信息")
        }
    }

    /**
     * Differs from saveUserDetails only in calling updateUserInfo instead of saveUserInfo.
     * JSONObject throws if the details are not valid JSON.
     */
    private fun updateUserDetails() {
        userService?.getUserDetails()?.let {
            pascUserService.updateUserInfo(ParserUtils.parseUserInfo(JSONObject(it)))
            val userData = Gson().fromJson(it, JISUserData::class.java)
            userData?.let { item ->
                PushManager2().setAlias(item.loginName, item.mobile, item.certNo)
            }
        }
    }

    private fun saveUserDetails() {
        userService?.getUserDetails()?.let {
            pascUserService.saveUserInfo(ParserUtils.parseUserInfo(JSONObject(it)))
            val userData = Gson().fromJson(it, JISUserData::class.java)
            userData?.let { item ->
                PushManager2().setAlias(item.loginName, item.mobile, item.certNo)
            }
        }
    }

    /**
     * 隐私协议
     */
    private fun checkAgreement(action: (Boolean) -> Unit) {
        // The flag lives in "jssdk_sp" under "agreeAppAuth"; AgreementCallback writes it and
        // logout removes it.
        val instance = SpUtils.getInstance("jssdk_sp")
        val agree = instance.getBoolean("agreeAppAuth", false)
        if (agree) {
            action(true)
        } else {
            // When authService is null, the safe call yields null and the elvis branch reports a
            // refusal at once.
            authService?.showAgreementForAuthorization(cordova.cordovaActivity, callback = AgreementCallback(instance, action))
                ?: action(false)
        }
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        (userService?.getUserInfoFromH5())?.let { userInfo ->
            cordova.cordovaActivity.launchOnEvent {
                // Falls back to 1, the user type that fetchTicket treats as ticket-based.
                val userType = userService?.getUserType() ?: 1
                val refreshSucc = userService?.requestUserDetail(userInfo, userType)
                // A failed refresh sends no reply, so the page gets no answer in that case.
                if (refreshSucc == true) {
                    updateUserDetails()
                    callbackContext?.success()

                    EventPoster.postEvent(SharedHolder)
                }
            }
        } ?: run {
            callbackContext?.success("暂无用户登录信息")
        }
    }

    /**
     * AlipayLoginCallback, SfbLoginCallback, DzsbkLoginCallback and WeChatLoginCallback share one
     * parse. optString returns "" for a missing key, so an absent or empty "data" goes to the
     * error path with "message". For example, {"message":"x"} ends in error("x"). Input that is
     * not JSON makes JSONObject throw.
     */
    private class AlipayLoginCallback(private val callback: CallbackContext?) : (String) -> Unit {
        override fun invoke(p1: String) {
            val jsonObject = JSONObject(p1)
            val data = jsonObject.optString("data")
            if (data.isNotEmpty()) {
                callback?.success(data)
            } else {
                callback?.error(jsonObject.optString("message"))
            }
        }
    }

    private class SfbLoginCallback(private val callback: CallbackContext?) : (String) -> Unit {
        override fun invoke(p1: String) {
            val jsonObject = JSONObject(p1)
            val data = jsonObject.optString("data")
            if (data.isNotEmpty()) {
                callback?.success(data)
            } else {
                callback?.error(jsonObject.optString("message"))
            }
        }
    }

    /**
     * Same parse as AlipayLoginCallback, with the raw result logged first.
     */
    private class DzsbkLoginCallback(private val callback: CallbackContext?) : (String) -> Unit {
        override fun invoke(p1: String) {
            Logger.debug("dzsbkLogin: $p1", "jdoe_dzsbkLogin")
            val jsonObject = JSONObject(p1)
            val data = jsonObject.optString("data")
            if (data.isNotEmpty()) {
                callback?.success(data)
            } else {
                callback?.error(jsonObject.optString("message"))
            }
        }
    }

    /**
     * Keeps the plugin only to reach its activity, so the reply is posted on the UI thread.
     */
    private class WeChatLoginCallback(private val plugin: LoginPlugin, private val callback: CallbackContext?) : (String) -> Unit {
        override fun invoke(p1: String) {
            plugin.cordova.cordovaActivity.runOnUiThread {
                postResult(p1)
            }
        }

        private fun postResult(p1: String) {
            val jsonObject = JSONObject(p1)
            val data = jsonObject.optString("data")
            if (data.isNotEmpty()) {
                callback?.success(data)
            } else {
                callback?.error(jsonObject.optString("message"))
            }
        }
    }

    /**
     * Stores the user's answer either way. A refusal is saved as false, and checkAgreement shows
     * the dialog again next time because it reads false as not agreed.
     */
    private class AgreementCallback(private val spUtils: SpUtils, private val onResult: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(invoke: Boolean) {
            spUtils.putBoolean("agreeAppAuth", invoke)
            onResult(invoke)
        }

    }

}
