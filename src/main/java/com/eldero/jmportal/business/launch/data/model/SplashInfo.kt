/*
 * Serializable launch splash model holding a mode value, optional strings and picture entries,
 * with defaults for absent keys.
 */
package com.eldero.jmportal.business.launch.data.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only grayMode, read from the "opengjr" key, has no default, so input without that key fails to
 * decode.
 */
@Keep
@Serializable
data class SplashInfo(
    @SerialName("opengjr")
    val grayMode: Int,
    val flag: String = "",
    val logintype: String = "",
    val overall: String = "",
    val pics: List<PicInfo> = emptyList(),
) {

    override fun toString(): String {
        return "grayMode=" + grayMode + ", flag=" + flag + ", logintype=" + logintype + ", overall=" + overall +
            ", pics=" + pics.map { it.toString() }
    }

    @Keep
    @Serializable
    data class PicInfo(
        val id: Long = 0,
        val text: String = "",
        val link: String = "",
        val pic: String = "",
    )
}
