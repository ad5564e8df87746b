/*
 * Base class of the generated module registries. onCreate registers services, then fragments, then
 * builds and starts the application hooks. onDestroy undoes these steps in reverse: hooks, then
 * fragments, then services. Every hook and list defaults to empty, so a registry overrides only
 * what it contributes.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import com.eldero.android.app.router.application.IApplicationLifecycle
import com.eldero.android.app.router.bean.RouterBean
import com.eldero.android.app.router.bean.RouterDegradeBean
import com.eldero.android.app.router.impl.interceptor.InterceptorBean

import kotlin.reflect.KClass

/**
 * Base of the generated module registries: starting a module registers its services, then runs
 * its application hooks; stopping runs them in reverse.
 */
abstract class ModuleImpl : IModuleLifecycle {
    /**
     * Holds the hooks built in onCreate so that onDestroy stops the same objects. It is emptied
     * afterwards, so a second onDestroy stops nothing twice.
     */
    private var applications: List<IApplicationLifecycle> = emptyList()

    open fun initRouterList(): List<RouterBean> = emptyList()

    open fun initRegExRouterMap(): Map<String, RouterBean> = emptyMap()

    open fun initInterceptor(): Map<String, KClass<out RouterInterceptor>> = emptyMap()

    open fun initGlobalInterceptor(): List<InterceptorBean> = emptyList()

    open fun initRouterDegrade(): List<RouterDegradeBean> = emptyList()

    open fun initApplication(): List<IApplicationLifecycle> = emptyList()

    open fun initSpi(application: Application) {}

    open fun destroySpi() {}

    open fun initFragment() {}

    open fun destroyFragment() {}

    override fun onCreate(app: Application) {
        // Services are registered before the application hooks run, so a hook's onCreate can
        // already look them up.
        initSpi(app)
        initFragment()
        // initApplication is called once per start and its result is kept, not rebuilt in
        // onDestroy.
        applications = initApplication()
        applications.forEach { it.onCreate(app) }
    }

    override fun onDestroy() {
        applications.forEach { it.onDestroy() }
        applications = emptyList()
        destroyFragment()
        destroySpi()
    }
}
