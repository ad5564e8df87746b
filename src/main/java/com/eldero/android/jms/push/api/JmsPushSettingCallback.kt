/*
 * Reports the enable or disable outcome; failure defaults to code -1 and "unknown error".
 */
package com.eldero.android.jms.push.api

interface JmsPushSettingCallback {

    fun onSuccess()

    fun onFailure(code: Long = -1, msg: String = "unknown error")

}
