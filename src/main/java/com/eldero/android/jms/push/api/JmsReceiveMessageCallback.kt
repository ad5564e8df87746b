/*
 * Receives RemindMessageBean messages for callers of connectWebsocket.
 */
package com.eldero.android.jms.push.api

import com.eldero.android.jms.push.bean.RemindMessageBean

interface JmsReceiveMessageCallback {

    fun handleMessage(bean: RemindMessageBean)

}
