package com.eldero.jmportal.business.jssdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf

/**
 * What a page's cordova.js does with the native side: it opens the bridge ("gap_init:" prompt,
 * answered with the bridge secret), calls `_cordovaNative.exec(secret, service, action,
 * callbackId, args)` and reads the replies from `retrieveJsMessages`, decoding each message.
 */
class CordovaPage(private val activity: android.app.Activity) {

    class Reply(val ok: Boolean, val status: Int, val payload: String)

    val webView: WebView = findWebView(activity.window.decorView)!!
    private val api: Any = shadowOf(webView).getJavascriptInterface("_cordovaNative")!!
    private val secret: Int
    private var nextId = 1

    init {
        // The chrome client answers cordova.js's bridge prompt with the secret (poll mode 0).
        val result = android.webkit.JsPromptResult::class.java.getDeclaredConstructor(
            android.webkit.JsResult.ResultReceiver::class.java
        ).apply { isAccessible = true }.newInstance(android.webkit.JsResult.ResultReceiver { })
        shadowOf(webView).webChromeClient.onJsPrompt(webView, ORIGIN, "", "gap_init:0", result)
        secret = result.javaClass.getMethod("getStringResult").invoke(result).toString().toInt()
    }

    /** Calls [service].[action] as a page does; returns the first reply to this call. [meanwhile]
     * runs once the call is sent, for a reply that waits on something else (a screen's result). */
    fun call(service: String, action: String, vararg args: Any?, meanwhile: () -> Unit = {}): Reply? {
        val callbackId = service + nextId++
        val sent = invoke("exec", secret, service, action, callbackId, JSONArray(args).toString()) as String?
        val replies = decode(sent).toMutableList()
        meanwhile()
        for (i in 0 until 50) {
            replies.firstOrNull { it.first == callbackId }?.let { return it.second }
            shadowOf(Looper.getMainLooper()).idle()
            replies += decode(invoke("retrieveJsMessages", secret, false) as String?)
            if (replies.none { it.first == callbackId }) Thread.sleep(20)
        }
        return null
    }

    private fun invoke(name: String, vararg args: Any?): Any? =
        api.javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(api, *args)

    /** cordova.js's message format: "<length> <message>" repeated; a message is
     * "S|F" keepCallback status " " callbackId " " payload. */
    private fun decode(messages: String?): List<Pair<String, Reply>> {
        val out = mutableListOf<Pair<String, Reply>>()
        var rest = messages ?: return out
        while (rest.isNotEmpty()) {
            val space = rest.indexOf(' ')
            val len = rest.substring(0, space).toInt()
            val msg = rest.substring(space + 1, space + 1 + len)
            rest = rest.substring(space + 1 + len)
            if (msg[0] != 'S' && msg[0] != 'F') continue
            val first = msg.indexOf(' ')
            val second = msg.indexOf(' ', first + 1)
            out += msg.substring(first + 1, second) to
                Reply(msg[0] == 'S', msg.substring(2, first).toInt(), msg.substring(second + 1))
        }
        return out
    }

    companion object {
        /** Cordova 10 serves the app's own pages from this origin, the only one given the bridge. */
        const val ORIGIN = "https://localhost/index.html"

        private fun findWebView(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
            else -> null
        }
    }
}
