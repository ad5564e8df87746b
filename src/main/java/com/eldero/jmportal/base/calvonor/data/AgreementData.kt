/*
 * Serializable holder of nine strings and one integer. Every field has a default, so decoding
 * input that lacks a key gives an empty string or zero rather than failing.
 */
package com.eldero.jmportal.base.calvonor.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AgreementData(
    val clientPopupTitle: String="",
    val popupContent: String="",
    val userAgreementContent: String="",
    val userAgreementName: String="",
    val secretConfig: String="",
    val secretAgreementName: String="",
    val appAgreementContent: String="",
    val appAgreementTips: String="",
    val requiredUpdate: Int=0,
    val secretflag: String=""
)
