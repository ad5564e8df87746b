/*
 * Registry for the about module. Starting it registers AboutUsService as the AboutUsNavigator
 * implementation under the empty name, and stopping it removes that entry again.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.about.AboutUsService

import app.bridge.AboutUsNavigator

/**
 * 模块路由注册表: AboutUsService under AboutUsNavigator.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class AboutModuleGenerated : ModuleImpl() {
    /**
     * At priority 0, like the other registries, GRouter's stable descending sort keeps these
     * modules in the order ASMUtil lists them.
     */
    override val priority: Int = 0
    override val moduleName: String = "about"

    override fun initSpi(application: Application) {
        // The getter of raw builds a new AboutUsService each time it is read.
        val implName1 = object : SingletonCallable<AboutUsService>() {
            override val raw: AboutUsService
                get() = AboutUsService()
        }
        ServiceManager.register(AboutUsNavigator::class, "", implName1)
    }

    override fun destroySpi() {
        // Uses the same interface and name as register, because ServiceManager keys entries on
        // both.
        ServiceManager.unregister(AboutUsNavigator::class, "")
    }
}
