/*
 * Registered through `@ServiceAnno` as the `WebViewOpener` service. It opens
 * `JSSDKWebViewActivity` either by plain launch or for a result.
 */
package com.eldero.jmportal.business.jssdk.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.bridge.WebViewOpener
import com.eldero.android.app.router.api.anno.ServiceAnno

@ServiceAnno(WebViewOpener::class)
class JSSDKWebViewService : WebViewOpener {

    override fun openWebView(
        context: Context,
        title: String?,
        url: String?,
        shareTitle: String,
        shareContent: String,
        hideTitleBar: Boolean,
        shareUrl: String,
        shareImage: String,
        appId: String,
        extra: String
    ) {
        // Only title, url, `hideTitleBar` (mapped to `topType` "1" or "") and the share title,
        // text and URL are forwarded. `shareImage`, `appId` and `extra` are not passed on.
        JSSDKWebViewActivity.launch(
            context,
            title,
            url,
            topType = if (hideTitleBar) "1" else "",
            shareTitle = shareTitle,
            shareText = shareContent,
            shareUrl = shareUrl
        )
    }

    fun startWebViewForResult(
        activity: Activity,
        title: String?,
        url: String?,
        topType: String,
        isgoback: String
    ) {
        var intent = Intent(activity, JSSDKWebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", title)
            .putExtra("topType", topType)
            .putExtra("isgoback", isgoback)
        // The result arrives in the caller's `onActivityResult` with request code 100. The extras
        // use the keys "url", "title", "topType" and "isgoback".
        activity.startActivityForResult(intent, 100)
    }
}
