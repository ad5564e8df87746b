/*
 * Exposes push state to JS under the name DHRTNPush. isPushEnabled answers from the AppConfig
 * flag. enablePush and disablePush hand the request to PushAgent with a callback that updates that
 * flag and settles the promise.
 */
package com.eldero.jmportal.rtn.push

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.eldero.android.jms.push.PushAgent
import app.config.AppConfig

class TBMPushModule(val reactContext: ReactApplicationContext) : NativePushSpec(reactContext) {
    
    companion object {
        const val NAME = "DHRTNPush"
    }

    override fun getName(): String = NAME

    /**
     * 获取推送是否启用
     */
    override fun isPushEnabled(promise: Promise?) {
        // Reads the stored flag without asking PushAgent.
        promise?.resolve(AppConfig.pushEnabled)
    }

    /**
     * 禁用推送
     */
    override fun disablePush(promise: Promise?) {
        // Without a current activity, no PushAgent call is made and the promise resolves false,
        // the same value a failed request gives.
        reactContext.currentActivity?.application?.let { application ->
            PushAgent.instance(application).disable(DisablePushCallback(promise))
        } ?: promise?.resolve(false)
    }

    /**
     * 启用推送
     */
    override fun enablePush(promise: Promise?) {
        reactContext.currentActivity?.application?.let { application ->
            PushAgent.instance(application).enable(EnablePushCallback(promise))
        } ?: promise?.resolve(false)
    }
}
