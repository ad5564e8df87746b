package app.webview

import android.app.Activity
import app.bridge.WebViewOpener
import com.eldero.android.app.router.impl.service.service
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap

/**
 * Opens the web page that an RN screen asks for (`url`, and `title` when given) through the app's
 * [WebViewOpener]; the promise resolves once the page is started.
 */
object WebViewLauncher {
    @JvmStatic
    fun open(activity: Activity?, params: ReadableMap?, promise: Promise?) {
        val url = params?.takeIf { it.hasKey("url") }?.getString("url")
        val opener = service(WebViewOpener::class)
        if (activity == null || url.isNullOrEmpty() || opener == null) {
            promise?.reject("-1", "无法打开页面")
            return
        }
        val title = params?.takeIf { it.hasKey("title") }?.getString("title")
        opener.openWebView(activity, title, url)
        promise?.resolve(null)
    }
}
