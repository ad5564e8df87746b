package com.eldero.jmportal.business.jssdk

import android.content.Context
import androidx.startup.Initializer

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
        // The served Cordova has no such flag: its web views are usable without one.
    }
}
