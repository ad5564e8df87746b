/*
 * Models a serializable response envelope with success flag, message, code and optional data
 * holding a nullable result string.
 */
package com.eldero.jmportal.base.calvonor.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CalvoNorResponse(
    val success: Boolean,
    val message: String,
    val code: String,
    val data: ResultData?
){
    @Keep
    @Serializable
    data class ResultData(
        val result : String?
    )
}
