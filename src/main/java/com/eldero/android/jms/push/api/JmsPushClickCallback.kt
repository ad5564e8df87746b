/*
 * Reports uploadMsgClick's outcome; failure defaults to code -1 and "unknown error".
 */
package com.eldero.android.jms.push.api

interface JmsPushClickCallback {

    fun onSuccess()

    fun onFailure(code: Long = -1, msg: String = "unknown error")

}
