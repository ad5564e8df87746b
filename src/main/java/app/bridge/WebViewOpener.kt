/*
 * Contract for opening a web page with optional title and share data; every parameter except
 * context and url has a default.
 */
package app.bridge

import android.content.Context

interface WebViewOpener {
    fun openWebView(
        context: Context,
        title: String? = null,
        url: String?,
        shareTitle: String = "",
        shareContent: String = "",
        hideTitleBar: Boolean = false,
        shareUrl: String = "",
        shareImage: String = "",
        appId: String = "",
        extra: String = "",
    )
}
