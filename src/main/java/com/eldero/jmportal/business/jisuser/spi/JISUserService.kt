/*
 * Implements the user-session contract for this login flow, with UserInfoStore holding the user
 * JSON, user type and detail, and AuthApi making the network calls. The login intent is either a
 * web or a React screen, chosen from AppConfig. saveUserInfo stores the login JSON, type and
 * token, then fetches and stores the user detail. requestRefreshToken sends the H5 user info and
 * then either writes back new tokens or logs out, depending on the returned code. logout clears
 * stored user data, posts events and removes the push alias.
 */
package com.eldero.jmportal.business.jisuser.spi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import app.bridge.UserSession
import app.config.AppConfig
import app.util.AppContextHolder
import app.util.SpUtils
import app.util2.RxEventBus
import utils.ToastUtils2
import bridge.JsEvent
import bridge.SharedHolder
import com.google.gson.Gson
import com.eldero.android.app.router.api.anno.ServiceAnno
import com.eldero.android.jms.push.PushAgent
import com.eldero.jmportal.business.jisuser.data.model.JISUserData
import com.eldero.jmportal.business.jisuser.ui.JISReactLoginActivity
import com.eldero.jmportal.business.jisuser.ui.JISWebLoginActivity
import eventbus.EventPoster
import org.json.JSONException
import org.json.JSONObject
import user.auth.AuthApi
import user.info.UserInfoStore
import user.session.LoginHelper

@ServiceAnno(UserSession::class)
class JISUserService : UserSession {

    /**
     * A configured web login URL takes precedence over the React component name, and when both are
     * empty no login screen is offered.
     */
    override fun getLoginIntent(context: Context): Intent? {
        if (AppConfig.jisLoginUrl.isNotEmpty()) {
            return JISWebLoginActivity.start(context, AppConfig.jisLoginUrl)
        }
        val componentName = AppConfig.jisLoginComponentName
        if (componentName.isNotEmpty()) {
            return JISReactLoginActivity.start(context, componentName)
        }
        return null
    }

    override fun getUserDetails(): String? {
        return UserInfoStore.userDetail
    }

    override fun getUserEmail(): String? {
        // The stored detail JSON is parsed again on each call, and the result is null when no
        // detail is stored.
        return UserInfoStore.userDetail?.let {
            Gson().fromJson(it, JISUserData::class.java).email
        }
    }

    override fun getUserInfoFromH5(): String? {
        return UserInfoStore.h5UserInfo
    }

    override fun getUserPhone(): String? {
        return UserInfoStore.userDetail?.let {
            Gson().fromJson(it, JISUserData::class.java).mobile
        }
    }

    override fun getUserType(): Int {
        // Defaults to user type 1 when none is stored, which is the same default saveUserInfo
        // uses.
        return UserInfoStore.userType ?: 1
    }

    override fun logout() {
        // 退出登录
        RxEventBus.getInstance().postWithTag("TztLogout", null);
        UserInfoStore.clearUser()
        EventPoster.postEvent(JsEvent("USER_STATE", ""))
        // The cast throws if the held context is not an Application.
        val app = AppContextHolder.appContext as Application
        val agent = PushAgent.instance(app)
        agent.deleteAlias(DeleteAliasCallback())
    }

    override suspend fun requestRefreshToken() {
        // Returns without effect when there is no H5 user info or no response.
        val userInfoJSON = getUserInfoFromH5() ?: return
        val response = AuthApi.requestRefreshToken(userInfoJSON) ?: return

        when (response.optString("retcode")) {
            "000000" -> {
                // The tokens sit inside a nested data string. A missing data key gives an empty
                // string, which makes JSONObject throw.
                val data = response.optString("data")
                JSONObject(data).also {
                    // The new token and refresh token are written into a copy of the current user
                    // info, and absent keys become empty strings before it is saved.
                    val userInfo = JSONObject(userInfoJSON)
                    userInfo.put("token", it.optString("token", ""))
                    userInfo.put("refreshtoken", it.optString("refreshToken", ""))
                    LoginHelper.saveLoginToken(it.optString("token", ""))
                    // The refreshed user info carries the tokens, so it is not logged
                    Log.i("fhj", "RefreshToken: token refreshed")
                    UserInfoStore.setUserInfoJson(userInfo.toString())
                }
            }

            "100003" -> {
                // For code 100003, the saved agreeAppAuth consent is removed and the user is
                // logged out before SharedHolder is posted.
                SpUtils.getInstance("jssdk_sp").remove("agreeAppAuth")
                // 退出登录
                logout()
                EventPoster.postEvent(SharedHolder)
            }

            else -> {
                // Any other code only shows the server message.
                ToastUtils2.show(response.optString("msg"))
            }
        }
    }

    override suspend fun requestUserDetail(data: String, userType: Int): Boolean {
        val userDetail = AuthApi.requestUserInfo(data, userType)
        // A null detail leaves the stored detail as it was and reports false.
        userDetail?.let {
            UserInfoStore.setUserDetail(it)
            return true
        }
        return false
    }

    override suspend fun requestUserTicket(data: String): String? {
        // Debug builds call requestTicket and release builds call requestUserTicket.
        return if (AppConfig.debuggable) {
              AuthApi.requestTicket(data)
        } else {
            AuthApi.requestUserTicket(data)
        }
    }

    override suspend fun saveUserInfo(data: String): Boolean {
        // If data is not valid JSON, type 1 and an empty token are used, and the raw string is
        // still stored.
        var userType = 1
        var token = ""
        try {
            JSONObject(data).also {
                userType = it.optInt("usertype", 1)
                token = it.optString("token", "")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        UserInfoStore.setUserInfoJson(data)
        UserInfoStore.setUserType(userType)
        LoginHelper.saveLoginToken(token)
        // The result reflects only whether the user detail was fetched, since the values above are
        // saved either way.
        return requestUserDetail(data, userType)
    }

}
