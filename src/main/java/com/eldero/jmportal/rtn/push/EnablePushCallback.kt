/*
 * Reports a push-enable request to JS: success sets AppConfig.pushEnabled and resolves true, while
 * failure leaves the flag unchanged and resolves false instead of rejecting.
 */
package com.eldero.jmportal.rtn.push

import app.config.AppConfig
import com.facebook.react.bridge.Promise
import com.eldero.android.jms.push.api.JmsPushSettingCallback

class EnablePushCallback(private val promise: Promise?) : JmsPushSettingCallback {

    override fun onFailure(retCode: Long, message: String) {
        promise?.resolve(false)
    }

    override fun onSuccess() {
        AppConfig.pushEnabled = true
        promise?.resolve(true)
    }

}
