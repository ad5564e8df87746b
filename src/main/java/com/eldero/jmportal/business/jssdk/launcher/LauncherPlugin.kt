/*
 * Answers two calls from the web page through Cordova. checkInstalledApps filters a list of
 * package names down to the installed ones and replies with {installed: [...]}. launchApp starts
 * an app from its launch intent and replies with {result: true|false}. Other actions go to
 * CordovaPlugin, and execute returns true for the two it handles.
 */
package com.eldero.jmportal.business.jssdk.launcher

import com.eldero.jmportal.business.jssdk.cordovaActivity
import app.util.IntentUtils
import app.util.PackageUtils
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @function:启动器
 *
 */
class LauncherPlugin : CordovaPlugin() {

    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        when {
            action == "checkInstalledApps" -> {
                try {
                    val jsonArray = JSONArray()
                    // A missing or empty first argument is treated as an empty list, so the JS
                    // caller still gets a reply with no installed apps.
                    val appsArray = args?.optJSONArray(0) ?: JSONArray()
                    for (i in 0 until appsArray.length()) {
                            // Each entry is checked one by one, and names that PackageUtils does
                            // not report as installed are dropped, so with input ["a","b"] and
                            // only "b" installed the reply is {installed: ["b"]}.
                            val packageName: String? = appsArray.optString(i)?.takeIf {
                                PackageUtils.isAppInstalled(it)
                            }
                            packageName?.let {
                                jsonArray.put(it)
                            }
                    }

                    callbackContext?.success(JSONObject().put("installed", jsonArray))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            action == "launchApp" -> {
                try {
                    val jsonObject = JSONObject()
                    // With no arguments the let block is skipped and an empty object is sent back,
                    // so the page gets no result key at all.
                    args?.optString(0)?.let { packageName ->
                        val launchIntent = IntentUtils.getLaunchIntent(packageName)
                        if (launchIntent != null) {
                            cordova.cordovaActivity.startActivity(launchIntent)
                            jsonObject.put("result", true) ?: jsonObject.put("result", false)
                        } else {
                            jsonObject.put("result", false)
                        }
                    }
                    callbackContext?.success(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            else -> {
                return super.execute(action, args, callbackContext)
            }
        }
        // Returning true tells Cordova the action was handled; the reply itself was already sent
        // above.
        return true
    }

}
