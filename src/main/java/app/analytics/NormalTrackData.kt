/*
 * Holds one general tracking event. eventCode is @Required, so it stays a mandatory element
 * despite its default, and dataIid gets a fresh random UUID for each instance unless one is
 * passed.
 */
package app.analytics

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class NormalTrackData(
    @Required
    val eventCode: String = "common_burial_point",
    val eventTime: String,
    val channelId: String,
    val eCode: String,
    val userId: String,
    val age: Int,
    val sex: Int,
    val province: String,
    val city: String,
    val buryPointType: Int,
    val version: String,
    val dataIid: String = UUID.randomUUID().toString(),
    val deviceId: String,
    val siteName: String = "",
    val pageName: String = "",
    val triggerTime: Long = 0L,
)
