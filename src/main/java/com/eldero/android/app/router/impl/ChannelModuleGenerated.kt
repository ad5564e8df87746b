/*
 * Registry for the channel module. Starting it makes ChannelService the ChannelLauncher
 * implementation under the empty name, and stopping it drops that registration.
 */
package com.eldero.android.app.router.impl

import android.app.Application

import androidx.annotation.Keep

import com.eldero.android.app.router.api.anno.support.ModuleApplicationAnno
import com.eldero.android.app.router.api.anno.support.RouterGeneratedAnno
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.SingletonCallable
import com.eldero.jmportal.business.channel.spi.ChannelService

import app.bridge.ChannelLauncher

/**
 * 模块路由注册表: ChannelService under ChannelLauncher.
 */
@Keep
@ModuleApplicationAnno
@RouterGeneratedAnno
class ChannelModuleGenerated : ModuleImpl() {
    override val priority: Int = 0
    override val moduleName: String = "channel"

    override fun initSpi(application: Application) {
        // The getter of raw creates a new ChannelService on every read.
        val implName1 = object : SingletonCallable<ChannelService>() {
            override val raw: ChannelService
                get() = ChannelService()
        }
        // Registered under the empty name, so a lookup that passes no name finds it.
        ServiceManager.register(ChannelLauncher::class, "", implName1)
    }

    override fun destroySpi() {
        // The interface and name match the register call, so this removes the same entry.
        ServiceManager.unregister(ChannelLauncher::class, "")
    }
}
