/*
 * Registry for the jssdk module. It registers JSSDKWebViewService as the WebViewOpener that
 * WebViewLauncher and NavigatorManager look up. Without it, WebViewLauncher rejects its promise
 * and NavigatorManager does nothing.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.jssdk.intent.JSSDKWebViewService

import app.bridge.WebViewOpener

/**
 * 模块路由注册表: JSSDKWebViewService under WebViewOpener.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class JssdkModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "jssdk"

    override fun initSpi(application: Application) {
        // Each read of raw builds a fresh JSSDKWebViewService.
        val implName1 = object : SingletonCallable<JSSDKWebViewService>() {
            override val raw: JSSDKWebViewService
                get() = JSSDKWebViewService()
        }
        ServiceManager.register(WebViewOpener::class, "", implName1)
    }

    override fun destroySpi() {
        // Drops the WebViewOpener entry under the empty name, the key register used.
        ServiceManager.unregister(WebViewOpener::class, "")
    }
}
