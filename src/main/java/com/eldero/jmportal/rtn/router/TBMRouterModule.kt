/*
 * Bridges React Native navigation calls to native screens: push opens a new TBMReactActivity, pop
 * finishes the current activity, and goRoot asks the ChannelLauncher service to open the channel
 * home. Each call resolves its promise with whether an activity or launcher was available, and
 * none of them rejects.
 */
package com.eldero.jmportal.rtn.router

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.eldero.android.app.router.impl.service.service
import app.bridge.ChannelLauncher
import app.config.AppConfig

class TBMRouterModule(val reactContext: ReactApplicationContext) : NativeRouterSpec(
    reactContext
) {
    override fun goRoot(promise: Promise) {
        // The root of the RN pages is the channel home: it opens again, clearing the pages above it.
        val launcher = service(ChannelLauncher::class)
        launcher?.startChannelMain(reactContext.currentActivity ?: reactContext, AppConfig.effectiveSiteId, AppConfig.effectiveSiteName)
        // Resolves false when no ChannelLauncher is registered, in which case nothing is launched.
        promise.resolve(launcher != null)
    }

    override fun pop(promise: Promise) {
        val activity = reactContext.currentActivity
        activity?.finish()
        // Resolves false if React Native has no current activity to finish.
        promise.resolve(activity != null)
    }

    override fun getName(): String {
        return NAME
    }

    override fun push(params: ReadableMap, promise: Promise) {
        val activity = reactContext.currentActivity
        activity?.run {
            val routeName =
                params.getString("name")?:""
            val pageParams =
                params.getString("params")
            val directoryName =
                params.getString("directoryName")

            // Missing params or directoryName become empty strings, so the new page receives ""
            // rather than null.
            TBMReactActivity.start(activity, routeName, pageParams?:"",directoryName?:"", "push")
        }
        promise.resolve(activity != null)
    }

    companion object {
        /**
         * Name under which JS looks up this module, returned by getName.
         */
        const val NAME = "DHRTNRouter"
    }
}
