/*
 * Models a gateway reply for kotlinx.serialization; msg and data default to empty when absent from
 * input.
 */
package com.eldero.jmportal.base.data.model.jags

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 *  @sample 请求接口返回数据
 */
@Serializable
@Keep
data class GatewayResponse(
    val success: Boolean,
    val code: Int,
    val msg: String? = "",
    val data: String? = ""
) {
    companion object {
        /**
         * Expected value of code on success.
         */
        const val SUCCESS_CODE = 200
    }
}
