/*
 * Defines the events ChannelRequester handles: a caller sends a variant with only its id, and the
 * requester sends back a copy with the result, onlineFlag or notice data filled in.
 * RefreshTokenEvent is never sent back.
 */
package com.eldero.jmportal.business.channel.domain

import com.eldero.jmportal.business.channel.data.model.NoticeParameterResponse

sealed class ChannelEvent {
    data class ChannelFromLocal(val siteId: String, val result: String? = null, val onlineFlag: Int = 0) : ChannelEvent() {
        override fun toString(): String =
            "GetChannelFromLocal(siteId=$siteId, result=$result, onlineFlag=$onlineFlag)"
    }

    data class ChannelFromRemote(val siteId: String) : ChannelEvent() {
        override fun toString(): String = "GetChannelFromRemote(siteId=$siteId)"
    }

    object RefreshTokenEvent : ChannelEvent()

    data class NoticeParameterEvent(val result: NoticeParameterResponse.NoticeData? = null) : ChannelEvent() {
        override fun toString(): String = "GetNoticeParameter(result=$result)"
    }
}
