/*
 * Logs the outcome of a push alias removal under the "jms" tag and ignores the success flag and
 * code.
 */
package com.eldero.jmportal.business.jisuser.spi

import com.eldero.android.jms.push.api.JmsPushAliasCallback
import com.eldero.android.jms.push.util.JmsLog

class DeleteAliasCallback : JmsPushAliasCallback {
    override fun onMessage(success: Boolean, code: Long, message: String) {
        JmsLog.iTag("jms", "JMS Push deleteAlias onMessage=$message")
    }
}
