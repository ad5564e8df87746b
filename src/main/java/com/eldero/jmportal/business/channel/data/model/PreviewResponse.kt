/*
 * Describes a serialized preview reply: a success flag with optional data holding a site name and
 * an optional build record.
 */
package com.eldero.jmportal.business.channel.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PreviewResponse(
    val success: Boolean,
    val data: PreviewData? = null
) {
    @Serializable
    @Keep
    data class PreviewData(
        val componentBuild: ComponentBuild? = null,
        val siteName: String = ""
    ) {
        /**
         * Every field defaults to empty, so decoding tolerates missing keys.
         */
        @Serializable
        @Keep
        data class ComponentBuild(
            val siteId: String = "",
            val androidUrl: String = "",
            val version: String = ""
        )
    }
}
