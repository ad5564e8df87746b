package com

import android.app.Activity
import app.bridge.WebViewOpener
import com.eldero.android.app.router.impl.service.service
import org.json.JSONObject

/**
 * Opens the page a navigation request names: `{"params": {"linkType": "web", "title", "url"}}`.
 */
object NavigatorManager {
    @JvmStatic
    fun navigate(activity: Activity, data: Any) {
        val params = JSONObject(data.toString()).optJSONObject("params") ?: return
        if (params.optString("linkType") == "web") {
            service(WebViewOpener::class)?.openWebView(activity, params.optString("title"), params.optString("url"))
        }
    }
}
