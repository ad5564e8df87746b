/*
 * Native module DHRTNTBMDemo whose add resolves the promise with the sum of its two numbers; for
 * example, 2.0 and 3.5 give 5.5.
 */
package com.eldero.rtn.tbm.demo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

class TBMDemoModule(reactContext: ReactApplicationContext) : NativeTBMDemoSpec(reactContext) {
    override fun getName(): String {
        return NAME
    }

    override fun add(a: Double, b: Double, promise: Promise) {
        promise.resolve(a + b)
    }

    companion object {
        const val NAME = "DHRTNTBMDemo"
    }

}
