/*
 * Reports the outcome of setAlias and deleteAlias as flag, code and message.
 */
package com.eldero.android.jms.push.api

interface JmsPushAliasCallback {

    fun onMessage(success: Boolean, code: Long, msg: String)

}
