/*
 * Registry for the launch module. It overrides only its name and priority, so it registers no
 * services and has no hooks to run.
 */
package com.eldero.android.app.router.impl

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno

/**
 * 模块路由注册表: the launch module registers no services.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class LaunchModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "launch"
}
