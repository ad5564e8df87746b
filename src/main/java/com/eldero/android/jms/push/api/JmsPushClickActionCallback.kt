/*
 * Receives the URL to open from handleMsgClickAction.
 */
package com.eldero.android.jms.push.api

interface JmsPushClickActionCallback {

    fun onOpenUrl(url: String)

}
