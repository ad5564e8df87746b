/*
 * Exposes the app's disk cache to React Native, reporting its size as an Int and clearing it on
 * request.
 */
package com.eldero.jmportal.rtn.settings

import cache.FileCacheUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

class TBMSettingsModule(val reactContext: ReactApplicationContext) : NativeDeviceSettingsSpec(reactContext) {
    
    override fun getName() = NAME
    
    override fun getCacheSize(promise: Promise?) {
        // A missing disk cache resolves the promise with null rather than zero.
        promise?.resolve(FileCacheUtils.getInstance(reactContext).getDiskCache()?.size?.toInt())
    }
    
    override fun clearCache(promise: Promise?) {
        FileCacheUtils.getInstance(reactContext).getDiskCache()?.clear()
        promise?.resolve(true)
    }


    companion object {
        const val NAME = "DHRTNDeviceSettings"
    }
    
}
