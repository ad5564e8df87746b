/*
 * Defines the events ChannelPreviewRequester handles. Each carries its input id plus result fields
 * defaulting to null or 0, which the requester fills in on a copy before sending it back.
 */
package com.eldero.jmportal.business.channel.domain

import com.eldero.jmportal.business.channel.data.model.PreviewResponse

sealed class PreviewEvent {
    data class PreviewRequest(val previewId: String, val result: PreviewResponse? = null) : PreviewEvent() {
        override fun toString(): String = "RequestPreviewInfo(previewId=$previewId, result=$result)"
    }

    data class ChannelsFromRemote(val siteId: String, val result: String? = null, val onlineFlag: Int = 0) : PreviewEvent() {
        override fun toString(): String =
            "GetChannelFromRemote(siteId=$siteId, result=$result, onlineFlag=$onlineFlag)"
    }
}
