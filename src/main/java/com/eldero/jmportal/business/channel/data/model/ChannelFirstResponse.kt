/*
 * Serializable channel payload in which every field has a default, so absent JSON keys decode as
 * empty or zero.
 */
package com.eldero.jmportal.business.channel.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ChannelFirstResponse(
    val flag: String = "",
    val channels: List<Channel> = listOf(),
    val onlineFlag: Int = 0
)
