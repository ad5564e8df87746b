/*
 * Handles launch-page events by running the matching fetch or request and passing a copy of the
 * event, filled in with its outcome, to sendEvent. Splash image info comes from SplashRepository,
 * start parameters from CalvoNorStore, and the main-channel request goes through a lazily
 * looked-up ChannelLauncher service.
 */
package com.eldero.jmportal.business.launch.domain

import app.bridge.ChannelLauncher
import app.calvonor.CalvoNorStore
import app.splash.SplashRepository
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.domain.GNetMVIDispatcher

/**
 * 启动页请求器
 */
class LaunchRequester : GNetMVIDispatcher<LaunchEvent>() {

    private val channelService by lazy { service(ChannelLauncher::class) }

    override suspend fun handleEvent(event: LaunchEvent) {
        when (event) {
            is LaunchEvent.GetSplashImageEvent -> {
                val picInfo = SplashRepository.fetchPicInfo()
                sendEvent(event.copy(picInfo = picInfo))
            }

            is LaunchEvent.GetStartParameterEvent -> {
                val flag = CalvoNorStore.requestStartParameter(event.phone, event.email)
                sendEvent(event.copy(result = flag))
            }

            is LaunchEvent.RequestChannelFirstEvent -> {
                channelService?.requestChannelFirst(event.siteId)
                // result is set to true here in every case, including when channelService is null
                // and the request call is skipped.
                sendEvent(event.copy(result = true))
            }

            else -> {}
        }
    }
}
