/*
 * Registry for the agreement module. On start it registers AgreementService under
 * AgreementNavigator with the default empty name, and on stop it unregisters that same key.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.agreement.spi.AgreementService

import app.bridge.AgreementNavigator

/**
 * 模块路由注册表: AgreementService under AgreementNavigator.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class AgreementModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "agreement"

    override fun initSpi(application: Application) {
        // Each read of raw constructs a fresh AgreementService; the instance is held by the
        // SingletonCallable wrapper.
        val implName1 = object : SingletonCallable<AgreementService>() {
            override val raw: AgreementService
                get() = AgreementService()
        }
        // The empty name is the default that service(AgreementNavigator::class) looks up.
        ServiceManager.register(AgreementNavigator::class, "", implName1)
    }

    override fun destroySpi() {
        // Removes only the entry keyed by AgreementNavigator and the empty name.
        ServiceManager.unregister(AgreementNavigator::class, "")
    }
}
