/*
 * This is the envelope for an agreement reply. Absent fields fall back to false, 0 and null, so
 * partial JSON still decodes.
 */
package com.eldero.jmportal.business.agreement.data.model

import androidx.annotation.Keep

import com.eldero.jmportal.base.calvonor.data.AgreementData

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AgreementResponse(
    val success: Boolean = false,
    val code: Int = 0,
    val data: AgreementData? = null
)
