/*
 * Serializable event record with user, site, region, device, error and page fields. Properties
 * with defaults may be left out when decoding. Each instance created without a dataIid gets its
 * own random UUID.
 */
package app.analytics

import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class WebViewTrackData constructor(
    val eventCode: String,
    val eventTime: String,
    val userId: String,
    val appKeyValue: String,
    val siteName: String,
    val siteId: String,
    val channel: Int,
    val province: String,
    val city: String,
    val buryPointType: Int,
    val terminalType: String,
    val channelId: String,
    val triggerTime: Long = 0L,
    val age: Int,
    val sex: Int,
    val deviceBrand: String,
    val modelVersion: String,
    val dataIid: String = UUID.randomUUID().toString(),
    val errorReason: String = "",
    val errorType: String = "",
    val pageAddress: String = "",
    val pageName: String = ""
)
