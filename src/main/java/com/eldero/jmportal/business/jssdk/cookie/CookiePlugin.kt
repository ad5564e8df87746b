/*
 * Exposes the WebView's shared `CookieManager` to web pages for setting, reading, clearing one
 * URL's cookies, or clearing all cookies. `execute` reads the URL from argument 0 and the cookie
 * value from argument 1, then dispatches by action name. Each helper calls
 * `CookieSyncManager.createInstance` before getting the manager. `getCookie`, `setCookie` and
 * `removeCookie` report through the callback. `removeallCookie` returns `true` without calling it.
 */
package com.eldero.jmportal.business.jssdk.cookie

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

class CookiePlugin : CordovaPlugin() {
    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        // `optString` yields "" for a missing index, so absent arguments reach the helpers as
        // empty strings rather than failing.
        val url = args?.optString(0) ?: ""
        val value = args?.optString(1) ?: ""
        when (action) {
            "removeCookie" -> {
                removeCookie(url)
                callbackContext?.success()
                return true
            }
            "removeallCookie" -> {
                removeAllCookies2()
                return true
            }
            "setCookie" -> {
                setCookie2(url, value, callbackContext)
                return true
            }
            "getCookie" -> {
                getCookie2(url, callbackContext)
                return true
            }
        }
        return super.execute(action, args, callbackContext)
    }

    //存储cookie
    fun setCookie2(url: String, value: String, callbackContext: CallbackContext?) {
        CookieSyncManager.createInstance(cordova.cordovaActivity)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(url, value) //添加cookie
        // The "true"/"false" reply only reflects whether the value was non-empty, not whether the
        // cookie was stored.
        if (TextUtils.isEmpty(value)) {
            callbackContext?.success("false")
        } else {
            callbackContext?.success("true")
        }
    }

    //获取cookie
    fun getCookie2(url: String, callbackContext: CallbackContext?): String? {
        CookieSyncManager.createInstance(cordova.cordovaActivity)
        val cookieManager = CookieManager.getInstance()
        val resualt = cookieManager.getCookie(url)
        callbackContext?.success(resualt)
        return resualt
    }

    //清除指定的cookie
    fun removeCookie(url: String): String {
        CookieSyncManager.createInstance(cordova.cordovaActivity)
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(url)
        if (cookies != null) {
            // Each cookie is expired by rewriting its name with an empty value and a 1970 expiry.
            // For example, "a=1; b=2" splits into "a" and "b", and each is set to "name=;
            // Expires=…". Entries with a blank name are skipped.
            for (pair in cookies.split(";")) {
                val name = pair.substringBefore("=").trim()
                if (name.isNotEmpty()) {
                    cookieManager.setCookie(url, "$name=; Expires=Thu, 01 Jan 1970 00:00:00 GMT")
                }
            }
        }
        // Returns whatever cookies remain for the URL, or "" when none are left.
        return cookieManager.getCookie(url) ?: ""
    }

    //清除所有Cookies
    fun removeAllCookies2() {
        CookieSyncManager.createInstance(cordova.cordovaActivity)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
    }
}
