/*
 * Holds one channel record decoded from JSON with kotlinx.serialization, mapping lowercase wire
 * keys onto camel-case properties.
 */
package com.eldero.jmportal.business.channel.data.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must appear in the JSON, even as null, or decoding throws; iid,
 * siteId and colIds take their defaults when their keys are absent.
 */
@Keep
@Serializable
data class Channel(
    val iid: Long= 0,
    @SerialName("coltype")
    val colType :String?,
    @SerialName("firstpic")
    val firstPic: String?,
    @SerialName("havenew")
    val haveNew: String?,
    @SerialName("orderid")
    val orderId: String?,
    val backgroundImage: String?,
    val type: String?,
    @SerialName("hudongurl")
    val hudongUrl:String?,
    @SerialName("hudongtype")
    val hudongType: String?,
    val name: String?,
    @SerialName("channeltype")
    val channelType: String?,
    val compoundPic: String?,
    val id: String?,
    val propertyContent: String?,
    val siteId:String = "",
    val colIds:String? = "",
)
