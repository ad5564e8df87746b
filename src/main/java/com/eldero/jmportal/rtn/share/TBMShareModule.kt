/*
 * Bridges React Native share requests to a router-provided share service and resolves the promise
 * with a map holding the platform and success flag from the service's callback.
 */
package com.eldero.jmportal.rtn.share

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.eldero.android.app.router.impl.service.service
import app.bridge.ShareAndPolicyBridge

class TBMShareModule(val reactContext: ReactApplicationContext) : NativeShareSpec(reactContext) {
    
    override fun getName() = NAME
    private val shareService by lazy { service(ShareAndPolicyBridge::class) }

    override fun share(params: ReadableMap?, promise: Promise?) {
        // Null params or a null service skip the call, leaving the promise unresolved.
        params?.let {
            // Missing title, titleUrl, content and url become empty strings, while imageUrl and
            // platform may pass through as null.
            shareService?.onShare(it.getString("title") ?: "",it.getString("titleUrl") ?: "",it.getString("content") ?: "",it.getString("url") ?: "",it.getString("imageUrl"),it.getString("platform")) { platform, success ->
                val result = Arguments.createMap().apply {
                    putString("platform", platform)
                    putBoolean("success", success)
                }
                promise?.resolve(result)
            }
        }
    }

    companion object {
        const val NAME = "DHRTNShare"
    }
}
