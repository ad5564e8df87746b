/*
 * Serializable response envelope whose four outer fields have no defaults, so each one must appear
 * in the input being decoded.
 */
package com.eldero.jmportal.business.channel.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NoticeParameterResponse(
    val success: Boolean,
    val message: String,
    val code: String,
    val data: NoticeData
) {

    /**
     * All notice fields default to empty strings, so absent keys still decode.
     */
    @Serializable
    @Keep
    data class NoticeData(
        val isopenqtx: String = "",
        val txtitle: String = "",
        val txcontent: String = "",
        val txtype: String = ""
    )
}
