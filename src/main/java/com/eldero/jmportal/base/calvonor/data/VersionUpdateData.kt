/*
 * Holds a version-update check result as kotlinx-serializable classes, with an optional nested
 * message carrying the new version and prompt text.
 */
package com.eldero.jmportal.base.calvonor.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Default values make every field optional when decoding, so absent keys fall back to empty
 * strings or null.
 */
@Keep
@Serializable
data class VersionUpdateData(
    val hasnew: String = "",
    val downloadurl: String = "",
    val frequency: String? = "",
    val updatemsg: UpdateMsg? = null
) {
    @Keep
    @Serializable
    data class UpdateMsg(
        val newversion:String = "",
        val prompt:String = ""
    )
}
