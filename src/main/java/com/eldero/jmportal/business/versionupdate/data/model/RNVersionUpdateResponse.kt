/*
 * Kotlinx-serialization model of a version-update API reply, holding a success flag, a numeric
 * code and an optional nested payload; every property has a default, so missing JSON keys decode.
 */
package com.eldero.jmportal.business.versionupdate.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * RN version update API response data.
 */
@Serializable
@Keep
data class RNVersionUpdateResponse(
    val success: Boolean = false,
    val code: Int = 0,
    val data: RNVersionData? = null
) {
    /**
     * Each payload field is a nullable string defaulting to null, so callers must handle any field
     * being absent.
     */
    @Serializable
    @Keep
    data class RNVersionData(
        val weexOffline:String? = null,
        val flag:String? = null,
        val zipUrl:String? = null,
        val buildType:String? = null,
        val weeksVersion:String? = null,
        val androidUrl:String? = null
    )
}
