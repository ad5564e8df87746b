/*
 * Reports the registration outcome, and omitted failure arguments default to -1 and "unknown
 * error".
 */
package com.eldero.android.jms.push.api

interface JmsPushRegisterCallback {

    fun onSuccess()

    fun onFailed(code: Long = -1, msg: String = "unknown error")

}
