package com.eldero.android.jms.network.response

/**
 * The push server's answer to a report.
 */
data class ReportResponse(
    val code: Int,
    val message: String,
    val success: Boolean
)
