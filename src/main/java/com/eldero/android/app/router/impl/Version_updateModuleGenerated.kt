/*
 * Declares the "version-update" module to the router framework and binds VersionUpdate as the
 * implementation of the UpdateNavigator interface. The routing, interceptor, regex, degrade and
 * application hooks all return empty collections, so this module takes no part in navigation
 * beyond that service. Registration in initSpi and removal in destroySpi use the identical
 * interface class and empty name, so teardown undoes exactly the binding that startup created.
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
import com.eldero.jmportal.business.versionupdate.spi.VersionUpdate

import kotlin.reflect.KClass

import app.bridge.UpdateNavigator

@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class Version_updateModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "version-update"

    override fun initRouterList(): List<RouterBean> {
        GRouter.requiredConfig().defaultScheme
        return emptyList()
    }

    override fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> {
        return emptyMap()
    }

    override fun initGlobalInterceptor(): List<InterceptorBean> {
        return emptyList()
    }

    override fun initRegExRouterMap(): Map<String, RouterBean> {
        return emptyMap()
    }

    override fun initRouterDegrade(): List<RouterDegradeBean> {
        return emptyList()
    }
    //region 模块---Application

    override fun initApplication(): List<IApplicationLifecycle> {
        return emptyList()
    }

    //endregion

    //region SPI 管理
    override fun initSpi(application: Application) {
        // Reading raw builds a fresh VersionUpdate every time, and whether callers share one
        // instance is up to SingletonCallable.
        val implName1 = object : SingletonCallable<VersionUpdate>() {
            override val raw: VersionUpdate
                get() = VersionUpdate()
        }
        // An empty name is the key here, and destroySpi has to unregister with that same empty
        // name for the entry to go away.
        ServiceManager.register(UpdateNavigator::class, "", implName1)
    }

    override fun destroySpi() {
        ServiceManager.unregister(UpdateNavigator::class, "")
    }
    //endregion

    //region 模块 Fragment 生命周期管理
    override fun initFragment() {

    }

    override fun destroyFragment() {

    }
    //endregion
}
