/*
 * Opens the channel screens and starts the first channel request for other modules, by
 * implementing ChannelLauncher under a ServiceAnno annotation keyed on that interface. Each method
 * only forwards its arguments to one activity's start or to SiteRepository.
 */
package com.eldero.jmportal.business.channel.spi

import android.content.Context
import com.eldero.android.app.router.api.anno.ServiceAnno
import com.eldero.jmportal.business.channel.ui.ChannelMainActivity
import com.eldero.jmportal.business.channel.ui.ChannelPreviewActivity
import app.dralerio.SiteRepository
import app.bridge.ChannelLauncher

@ServiceAnno(ChannelLauncher::class)
class ChannelService : ChannelLauncher {
    override fun startChannelMain(
        context: Context,
        siteId: String,
        siteName: String
    ) {
        ChannelMainActivity.start(context, siteId, siteName)
    }

    override fun startChannelPreview(context: Context, previewId: String) {
        ChannelPreviewActivity.start(context, previewId)
    }

    /**
     * The call suspends for as long as SiteRepository.requestChannelFirst does, so callers need a
     * coroutine.
     */
    override suspend fun requestChannelFirst(siteId: String) {
        SiteRepository.requestChannelFirst(siteId)
    }
}
