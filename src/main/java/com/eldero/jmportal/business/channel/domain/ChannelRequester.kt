/*
 * Dispatches channel events against SiteRepository and the UserSession service, answering lookups
 * by sending back a copy of the incoming event. Local lookups return the stored site name and
 * flag. Remote requests are echoed unchanged once the fetch returns, and a token refresh sends
 * nothing back.
 */
package com.eldero.jmportal.business.channel.domain

import android.util.Log
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.domain.GNetMVIDispatcher
import app.dralerio.SiteRepository
import app.bridge.UserSession

class ChannelRequester : GNetMVIDispatcher<ChannelEvent>() {
    /**
     * Resolved once on first use. If it is null, refresh requests are skipped without error.
     */
    val service: UserSession? by lazy {
        service(UserSession::class)
    }

    override suspend fun handleEvent(event: ChannelEvent) {
        when (event) {
            is ChannelEvent.ChannelFromLocal -> {
                val channelResult = SiteRepository.loadSiteName(event.siteId)
                val onlineFlag = SiteRepository.loadSiteFlag(event.siteId)
                Log.i("dev", "onlineFlag: $onlineFlag")
                sendEvent(event.copy(result = channelResult, onlineFlag = onlineFlag))
            }

            is ChannelEvent.ChannelFromRemote -> {
                // The fetched value is not passed on, so the echoed event only tells listeners
                // that the call returned.
                SiteRepository.requestChannelFirst(event.siteId)
                sendEvent(event)
            }

            is ChannelEvent.RefreshTokenEvent -> {
                service?.requestRefreshToken()
            }

            is ChannelEvent.NoticeParameterEvent -> {
                val result = SiteRepository.fetchNoticeParameter()
                sendEvent(event.copy(result = result))
            }
        }
    }
}
