package com.eldero.jmportal.business.jssdk

import android.content.Context
import androidx.startup.Initializer
import org.apache.cordova.CordovaWebViewImpl

/**
 * 应用启动时标记 Cordova WebView 可用
 */
class JSSDKInitializer : Initializer<Unit> {

    /**
     * Nothing else has to run first, so the dependency list is empty.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }


    override fun create(context: Context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        markWebViewValid()
    }

    fun markWebViewValid(){
        // Sets a process-wide static flag once, at app startup.
        CordovaWebViewImpl.isValid=true
    }
}
