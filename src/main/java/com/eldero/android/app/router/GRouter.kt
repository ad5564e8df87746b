package com.eldero.android.app.router

import android.app.Application

import com.eldero.android.app.router.impl.IModuleLifecycle
import com.eldero.android.app.router.support.ASMUtil

/**
 * The router's entry point: [init] keeps the configuration and starts every module that ASMUtil
 * names, so that each module registers its services.
 */
object GRouter {
    class Config(val application: Application, val defaultScheme: String)

    @Volatile
    private var config: Config? = null
    private val modules = LinkedHashMap<String, IModuleLifecycle>()

    /**
     * Starts the modules in priority order, highest first. A second call starts nothing again.
     */
    @Synchronized
    fun init(application: Application, defaultScheme: String = "router") {
        if (config != null) return
        config = Config(application, defaultScheme)
        ASMUtil.getModuleNames()
            .mapNotNull { name -> ASMUtil.findModuleApplicationAsmImpl(name as String)?.let { name to it } }
            .sortedByDescending { it.second.priority }
            .forEach { (name, module) ->
                modules[name] = module
                module.onCreate(application)
            }
    }

    /**
     * Stops the modules in reverse start order and forgets the configuration.
     */
    @Synchronized
    fun destroy() {
        modules.values.reversed().forEach { it.onDestroy() }
        modules.clear()
        config = null
    }

    fun requiredConfig(): Config =
        config ?: throw IllegalStateException("GRouter.init has not run")
}
