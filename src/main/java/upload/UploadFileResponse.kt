/*
 * Serializable upload response in which every field has a default, so missing keys decode to
 * false, zero, null or empty strings.
 */
package upload

import kotlinx.serialization.Serializable

@Serializable
data class UploadFileResponse(
    val success: Boolean = false,
    val code: Int = 0,
    val message: String ?= null,
    val data: RemoteFileData ?= null,
) {
    @Serializable
    data class RemoteFileData(
        val result: String = "",
        val voicejson: String = "",
        val picjsonArray: String = "",
        val videojson: String = "",
    )

}
