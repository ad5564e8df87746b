/*
 * React Native module that opens the about screen through an AboutUsNavigator service, which is
 * looked up lazily on the first openAbout call.
 */
package com.eldero.jmportal.rtn.about

import app.bridge.AboutUsNavigator
import com.facebook.react.bridge.ReactApplicationContext
import com.eldero.android.app.router.impl.service.service

class TBMAboutModule(val reactContext: ReactApplicationContext) : NativeAboutAppSpec(reactContext) {

    private val aboutUsService by lazy {
        service(AboutUsNavigator::class)
    }

    override fun openAbout() {
        // Without a foreground activity the call returns silently.
        val currentActivity = reactContext.currentActivity ?: return
        // A null service lookup also makes this a no-op.
        aboutUsService?.startAboutUs(currentActivity)
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "DHRTNAboutApp"
    }
}
