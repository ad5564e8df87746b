/*
 * Serializable record of one page access depth event, with SerialName giving its snake_case JSON
 * keys; dataIid defaults to a fresh random UUID for each instance.
 */
package app.analytics

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessDepthTrackData(
    @SerialName("user_id")
    val userId: String,

    @SerialName("data_iid")
    val dataIid: String = UUID.randomUUID().toString(),

    @SerialName("event_code")
    val eventCode: String,

    @SerialName("event_time")
    val eventTime: String,

    @SerialName("version")
    val version: String,

    @SerialName("use_time")
    val useTime: Int,

    @SerialName("channel_id")
    val channelId: String,
)
