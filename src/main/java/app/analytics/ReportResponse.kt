/*
 * Result body of the report endpoint. isSuccess only returns success.
 */
package app.analytics

import kotlinx.serialization.Serializable

// 上报接口的返回结果
@Serializable
data class ReportResponse(
    val code: String,
    val message: String,
    val success: Boolean
) {
    fun isSuccess(): Boolean = success
}
