/*
 * Registry for the jisuser module. It supplies JISUserService as the UserSession implementation.
 * AuthHelper.showAuthorization reaches it through service(UserSession::class), so that lookup
 * returns null until this module starts.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.jisuser.spi.JISUserService

import app.bridge.UserSession

/**
 * 模块路由注册表: JISUserService under UserSession.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class JisuserModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "jisuser"

    override fun initSpi(application: Application) {
        // The getter of raw constructs a new JISUserService on each read.
        val implName1 = object : SingletonCallable<JISUserService>() {
            override val raw: JISUserService
                get() = JISUserService()
        }
        ServiceManager.register(UserSession::class, "", implName1)
    }

    override fun destroySpi() {
        // After this runs, service(UserSession::class) returns null and showAuthorization opens
        // nothing.
        ServiceManager.unregister(UserSession::class, "")
    }
}
