/*
 * Serializable response envelope; msg, data and retcode default to empty strings when their keys
 * are absent.
 */
package com.eldero.jmportal.business.jisuser.data.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class JISUserInfoResponse(
    val msg : String? = "",
    val data: String? = "",
    val retcode: String? = ""
)
