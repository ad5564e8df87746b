/*
 * Contract for opening a channel's main or preview screen, plus a suspend request keyed by site
 * id.
 */
package app.bridge

import android.content.Context

interface ChannelLauncher {
    fun startChannelMain(context: Context, siteCode: String, channelCode: String)
    fun startChannelPreview(context: Context, channelId: String)
    suspend fun requestChannelFirst(siteId: String)
}
