/*
 * Handles test calls: it shows a toast built from title and content, and opens a URL in a web view
 * through a looked-up service.
 */
package jsbridge

import android.content.Context
import app.bridge.WebViewOpener
import app.response.success
import utils.ToastUtils2.showToast
import com.eldero.android.app.router.impl.service.service
import org.json.JSONObject

class TestBridge {
    var context: Context? = null

    /**
     * 显示提示
     */
    fun showDialog(jsonObject: JSONObject, callback: (String?) -> Unit) {
        val title = jsonObject.optString("title")
        val content = jsonObject.optString("content")
        showToast("$title, $content")
        success(callback) { put("result", "已经吐司过了") }
    }

    /**
     * 跳转界面
     */
    fun jump(jsonObject: JSONObject, callback: (String?) -> Unit) {
        val title = jsonObject.optString("title")
        val url = jsonObject.optString("url")

        // If no service is found nothing happens, and no reply is sent either way.
        getService()?.openWebView(context!!, title, url)
    }

    /**
     * The lookup runs once per instance, but dispatch makes a new TestBridge for each call.
     */
    private val serviceHolder: WebViewOpener? by lazy {
        service(WebViewOpener::class)
    }

    fun getService(): WebViewOpener? {
        return serviceHolder
    }
}
