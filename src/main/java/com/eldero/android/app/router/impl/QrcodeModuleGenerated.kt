/*
 * Registration table for the "qrcode" module, filled in by overriding the ModuleImpl hooks. It
 * declares no routes, regex routes, interceptors, degrade rules or application lifecycle
 * callbacks, since every list or map hook returns an empty collection. Its one real registration
 * is a service: initSpi puts a QRCodeService provider into ServiceManager under IntentProvider,
 * and destroySpi removes it with the same class and key, so the two calls must stay in step.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.GRouter
import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.application.IApplicationLifecycle
import com.eldero.android.app.router.bean.RouterBean
import com.eldero.android.app.router.bean.RouterDegradeBean
import com.eldero.android.app.router.impl.interceptor.InterceptorBean
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.qrcode.QRCodeService

import kotlin.reflect.KClass

import app.bridge.IntentProvider

/**
 * 模块路由注册表
 */
@ModuleApplicationAnno
@RouterGeneratedAnno
@Keep
class QrcodeModuleGenerated : ModuleImpl() {
    override val moduleName: String = "qrcode"
    override val priority: Int = 0

    /**
     * Even with no routes to declare, the config lookup runs before the empty list is returned.
     */
    override fun initRouterList(): List<RouterBean> {
        // Fails early when the router has not been configured yet
        GRouter.requiredConfig().defaultScheme
        return listOf()
    }

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return emptyMap()
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return listOf()
    }

    override fun initSpi(application: Application) {
        // The key passed here must match the one in destroySpi, or unregistering will not find
        // this entry.
        ServiceManager.register(IntentProvider::class, "", object : SingletonCallable<QRCodeService>() {
            override val raw: QRCodeService
                // raw itself builds a fresh instance on every read.
                get() = QRCodeService()

        })
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return listOf()
    }

    override fun initApplication(): List<IApplicationLifecycle> {
        return listOf()
    }


    override fun initFragment() {
    }

    /**
     * Undoes the registration from initSpi.
     */
    override fun destroySpi() {
        ServiceManager.unregister(IntentProvider::class, "")
    }

    override fun destroyFragment() {
    }
}
