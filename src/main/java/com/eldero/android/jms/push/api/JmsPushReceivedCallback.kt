/*
 * Contract a caller implements to learn that a push message arrived, given the platform's name as
 * a string.
 */
package com.eldero.android.jms.push.api

interface JmsPushReceivedCallback {

    fun onMessageReceived(platform: String)

}
