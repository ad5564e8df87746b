/*
 * React Native module that gives JS a device unique id and a generic bridge that passes a
 * parameter string to a BridgeService bound to the current activity, resolving the promise with
 * that service's callback result.
 */
package com.eldero.jmportal.rtn.device

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import jsbridge.BridgeService
import app.util.DeviceUtils2

class TBMDeviceModule(val reactContext: ReactApplicationContext) :
  NativeDeviceSpec(reactContext) {

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "DHRTNDevice"
  }

  override fun getUUID(promise: Promise?) {
    promise?.resolve(DeviceUtils2.getUniqueId())
  }

  override fun generalBridge(params: String?, promise: Promise?) {
    // Null or empty params reject with code -1 before the activity is looked up.
    if (params.isNullOrEmpty()) {
      promise?.reject("-1", "参数为空")
      return
    }

    val currentActivity = reactContext.currentActivity ?: run {
      promise?.reject("-1", "当前页面不存在")
      return
    }

    BridgeService(currentActivity).handleOptionBridge(params) {
      promise?.resolve(it)
    }
  }
}
