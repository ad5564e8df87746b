/*
 * Exposes user-account operations to React Native JavaScript: fetching a ticket or user details,
 * opening the login and personal-center screens, logging out, refreshing user details and saving
 * user info after login. The work is delegated to a UserSession and a WebViewOpener that are
 * looked up on first use and may be null, in which case several calls resolve empty or reject.
 * Logout, a successful detail refresh and a successful save each post SharedHolder on the shared
 * event bus. The subscription started in initialize turns each such event into a USER_STATE event
 * for JavaScript, and invalidate cancels that subscription and any pending login wait.
 */
package com.eldero.jmportal.rtn.user

import android.app.Activity
import android.content.Context
import android.util.Log
import bridge.LoginResult
import bridge.LoginStatus
import bridge.SharedHolder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.platform.eventbus.internal.EventBusScope
import app.config.AppConfig
import eventbus.EventPoster
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import com.eldero.android.platform.network.utils.launch as launchWithBlock
import app.bridge.UserSession
import app.bridge.WebViewOpener

class TBMUserModule(val reactContext: ReactApplicationContext) :
    NativeUserSpec(reactContext) {
    companion object {
        /**
         * Returned by getName, so this is the name JavaScript uses to find the module.
         */
        const val NAME = "DHRTNUser"
    }

    /**
     * Looked up once on first access and cached by lazy; a null result sends the methods below
     * into their no-user branches.
     */
    private val jisUserService: UserSession? by lazy {
        UserSession::class.service()
    }

    private val webViewSpi: WebViewOpener? by lazy {
        WebViewOpener::class.service()
    }



    override fun getName(): String {
        return NAME
    }

    override fun getTicket(promise: Promise?) {
        Log.i("fhj", "getTicket: ")
        // The ticket request runs inside the block given to launchWithBlock, and the promise is
        // settled from there; without a service or H5 user info it resolves with an empty string
        // instead of rejecting.
        launchWithBlock {
            val userinfo = jisUserService?.getUserInfoFromH5()
            if (jisUserService != null && userinfo != null)
            {
                val resultMsg = jisUserService?.requestUserTicket(userinfo)
                promise?.resolve(resultMsg)
            }else{
                promise?.resolve("")
            }
        }
    }



    override fun getUserInfo(promise: Promise?) {
        Log.i("fhj", "getUserInfo: ")
        var resultMsg = ""
        // With a null promise the details are never read; a missing service or null details
        // resolve to an empty string.
        if (promise != null) {
            resultMsg = jisUserService?.getUserDetails() ?: ""
            promise.resolve(resultMsg)
        }
    }
    /**
     * Kept so invalidate can cancel the login-result subscription if no final status ever arrives.
     */
    var job: Job? = null
    override fun gotoLoginPage(promise: Promise?) {
        // The subscription starts before the login screen opens, so the LoginResult it posts can
        // reach this promise; the subscription ends once it has settled the promise.
        job = EventBusScope().launch {
            EventPoster.getEvents().openSubscription().consumeEach { taggedEvent ->
                when (val event = taggedEvent.event) {
                    is LoginResult -> {
                        val status = event.loginStatus
                        //监听登录状态，回调到rn中
                        val currentActivity = reactContext.currentActivity
                        Log.i("fhj", "gotoLoginPage: $status，currentActivity: ${currentActivity?.componentName}")
                        // Only SUCCESS and CANCEL settle the promise and end the subscription; any
                        // other status leaves it waiting for a later LoginResult.
                        when (status) {
                            LoginStatus.SUCCESS -> {
                                promise?.resolve("success")
                                return@launch
                            }
                            LoginStatus.CANCEL -> {
                                promise?.reject("cancel")
                                return@launch
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {}

                }
            }
        }

        // The login intent is started with request code 100; with no current activity nothing
        // opens, but the subscription above stays active until a result arrives or invalidate
        // runs.
        val currentActivity = reactContext.currentActivity
        currentActivity?.let {
            currentActivity
                .startActivityForResult(
                    jisUserService?.getLoginIntent(currentActivity), 100
                )
        }
    }

    override fun gotoPersonalCenterPage(promise: Promise?) {
        val currentActivity = reactContext.currentActivity
        currentActivity?.let {
            webViewSpi?.openWebView(
                currentActivity,
                url = AppConfig.jisUserCenterUrl
            )
        }
        // Resolves with null whether or not a page was opened.
        promise?.resolve(null)
    }

    var userStateJob: Job? = null
    override fun initialize() {
        super.initialize()
        Log.i("fhj", "user initialize: ")
        // Each SharedHolder posted by logout, userInfoUpdate or userLoginSuccess arrives here and
        // is forwarded as a USER_STATE event with a null payload.
        userStateJob = EventBusScope().launch {
            EventPoster.getEvents().openSubscription().consumeEach { taggedEvent ->
                when (val event = taggedEvent.event) {
                    is SharedHolder -> {
                        Log.i("fhj", "ReloadEvent: ")
                        reactContext.getJSModule(
                            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                        )
                            .emit("USER_STATE", null)
                    }
                    else -> {}

                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        Log.i("fhj", "user invalidate: ")
        job?.cancel()
        userStateJob?.cancel()
    }

    override fun logout(promise: Promise?) {
        val userinfo = jisUserService?.getUserInfoFromH5()
        if (jisUserService != null && userinfo != null) {
            val currentActivity = reactContext.currentActivity
            // Removes the agreeAppAuth preference before the session logout; with no current
            // activity this step is skipped, but logout and the event still go ahead.
            currentActivity?.getSharedPreferences("jssdk_sp", Context.MODE_PRIVATE)
                ?.edit()
                ?.remove("agreeAppAuth")
                ?.apply()
            jisUserService?.logout()
            EventPoster.postEvent(SharedHolder)
            promise?.resolve("注销成功")
        } else {
            promise?.reject("暂无用户登录信息")
        }
    }

    override fun userInfoUpdate(promise: Promise?) {
        val userinfo = jisUserService?.getUserInfoFromH5()
        if (jisUserService != null && userinfo != null) {
            launchWithBlock {
                // A null service or user type falls back to 1 before the detail request.
                val userType = jisUserService?.getUserType() ?: 1
                val boolean = jisUserService?.requestUserDetail(userinfo, userType) ?: false
                // When the request returns false, the promise is rejected.
                if (boolean) {
                    EventPoster.postEvent(SharedHolder)
                    promise?.resolve("更新用户信息成功")
                } else {
                    promise?.reject("更新用户信息失败")
                }
            }
        } else {
            promise?.reject("暂无用户登录信息")
        }
    }

    override fun userLoginSuccess(userInfo: String?, promise: Promise?) {
        // A null userInfo rejects the promise.
        if (userInfo != null) {
            launchWithBlock {
                val saveUserInfo = jisUserService?.saveUserInfo(userInfo) ?: false
                if (saveUserInfo) {
                    EventPoster.postEvent(SharedHolder)
                    promise?.resolve("保存用户信息成功")
                    // After a successful save, the current activity is finished with RESULT_OK, so
                    // it closes with an OK result.
                    val currentActivity = reactContext.currentActivity
                    currentActivity?.let {
                        currentActivity.setResult(Activity.RESULT_OK)
                        currentActivity.finish()
                    }
                } else {
                    promise?.reject("保存用户信息失败")
                }
            }
        } else {
            promise?.reject("暂无用户登录信息")
        }
    }

}
