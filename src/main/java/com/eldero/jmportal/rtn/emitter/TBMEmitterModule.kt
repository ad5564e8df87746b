/*
 * Lets JS post a named event with string data to native code through EventPoster.
 */
package com.eldero.jmportal.rtn.emitter

import bridge.JsEvent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import eventbus.EventPoster

class TBMEmitterModule(val reactContext: ReactApplicationContext) :
  NativeEmitterSpec(reactContext) {

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "DHRTNEmitter"
  }

  override fun emit(name: String?, data: String?, promise: Promise?) {
    // A null name is posted as an empty string, and the promise resolves with null once postEvent
    // returns.
    EventPoster.postEvent(JsEvent(name ?: "", data))
    promise?.resolve(null)
  }

}
