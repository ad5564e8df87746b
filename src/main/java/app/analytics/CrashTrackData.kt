/*
 * Describes one crash event for upload. @Required makes fileAttrCode and eventCode mandatory
 * elements despite their defaults, and dataIid draws a fresh random UUID for each instance unless
 * one is passed.
 */
package app.analytics

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class CrashTrackData(
    @Required
    val fileAttrCode: String = "error_log",
    val dataIid: String = UUID.randomUUID().toString(),
    val userId: String,
    @Required
    val eventCode: String = "client_error",
    val eventTime: String,
    val clientName: String,
    val version: String,
    val deviceId: String,
    val systemName: String,
    val deviceBrand: String,
    val modelVersion: String,
    val systemVersion: String,
    val errorType: Int,
    val network: String,
    val channelId: String,
)
