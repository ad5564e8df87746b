/*
 * Lets a web page open a new `JSSDKWebViewActivity` container (`showOrHiddenNav`) or close the
 * current one (`closeWebView`). Arguments are read positionally as `topType`, url, title and
 * `isgoback`, each defaulting to "". Actions other than these two return false without reaching
 * the base class.
 */
package com.eldero.jmportal.business.jssdk.intent

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.app.Activity
import android.text.TextUtils
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException

/**
 * 打开应用插件
 */
class WebViewUrlPlugin : CordovaPlugin() {

    /**
     * 根据url打开新容器页面，url为空时直接返回
     */
    fun openWebViewPage(topType: String, url: String, title: String?, isgoback: String?) {
        // Also guards direct callers. `execute` has already rejected an empty url before reaching
        // here.
        if (TextUtils.isEmpty(url)) return
        JSSDKWebViewActivity.launch(cordova.cordovaActivity, title, url, topType, isgoback.orEmpty())
    }

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        if ("showOrHiddenNav" == action) {
            val topType = args.optString(0, "")
            val url = args.optString(1, "")
            val title = args.optString(2, "")
            val isgoback = args.optString(3, "")
            // An empty url is reported as an error but still returns true, so the action counts as
            // handled.
            if (TextUtils.isEmpty(url)) {
                callbackContext.error("url为空，未打开新容器")
                return true
            }
            openWebViewPage(topType, url, title, isgoback)
            callbackContext.success("打开新容器成功")
            return true
        } else if ("closeWebView" == action) {
            // Sets `RESULT_OK` before finishing, so a caller that used `startWebViewForResult`
            // receives a success result.
            cordova.cordovaActivity.setResult(Activity.RESULT_OK)
            cordova.cordovaActivity.finish()
            callbackContext.success("关闭容器成功")
            return true
        }
        return false
    }
}
