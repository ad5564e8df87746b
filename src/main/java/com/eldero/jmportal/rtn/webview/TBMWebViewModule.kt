/*
 * Native module registered as DHRTNWebview that passes each openWebview call's parameters and
 * promise to WebViewLauncher, along with the React context's current activity.
 */
package com.eldero.jmportal.rtn.webview

import app.webview.WebViewLauncher
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

class TBMWebViewModule(val reactContext: ReactApplicationContext) : NativeWebviewSpec(reactContext) {
    override fun getName(): String {
        return NAME
    }

    override fun openWebview(params: ReadableMap?, promise: Promise?) {
        WebViewLauncher.open(reactContext.currentActivity, params, promise)
    }

    companion object {
        const val NAME: String = "DHRTNWebview"
    }
}
