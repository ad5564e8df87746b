/*
 * Handles preview events. A preview request fetches the preview info and downloads its package
 * before echoing the result. A remote channel request parses the returned JSON into the channels
 * text and a flag.
 */
package com.eldero.jmportal.business.channel.domain

import com.eldero.jmportal.base.domain.GNetMVIDispatcher
import org.json.JSONObject
import repository.PreviewRepository

class ChannelPreviewRequester : GNetMVIDispatcher<PreviewEvent>() {
    override suspend fun handleEvent(event: PreviewEvent) {
        when (event) {
            is PreviewEvent.PreviewRequest -> {
                val result = PreviewRepository.requestPreview(event.previewId)
                val componentBuild = result?.data?.componentBuild
                // With no component build there is nothing to download, so no event is sent and
                // the caller gets no reply.
                if (componentBuild != null) {
                    val updateFlag = PreviewRepository.downloadRnPackage(componentBuild.androidUrl, componentBuild.siteId)
                    // The result is sent only after downloadRnPackage reports success, so a failed
                    // download drops the event.
                    if (updateFlag) {
                        sendEvent(event.copy(result = result))
                    }
                }
            }

            is PreviewEvent.ChannelsFromRemote -> {
                val result = PreviewRepository.requestChannelFirst(event.siteId)
                if (result != null) {
                    // org.json throws JSONException on text that is not a JSON object, which ends
                    // this handler without a reply.
                    val jsonObject = JSONObject(result)
                    // A missing onlineFlag defaults to 0. The channels array is passed on as its
                    // JSON text, or as null if it is absent.
                    val onlineFlag = jsonObject.optInt("onlineFlag", 0)
                    val channels = jsonObject.optJSONArray("channels")?.toString()
                    sendEvent(event.copy(result = channels, onlineFlag = onlineFlag))
                }
            }
        }
    }
}
