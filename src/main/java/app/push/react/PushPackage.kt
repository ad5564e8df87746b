/*
 * Registers one native module with React Native. The name "DHRTNPush" yields a new TBMPushModule,
 * and the info provider lists that same name so the runtime can look it up. Any other name yields
 * no module.
 */
package app.push.react

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.eldero.jmportal.rtn.push.TBMPushModule

class PushPackage : TurboReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            "DHRTNPush" -> TBMPushModule(reactContext)
            else -> null
        }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
        ReactModuleInfoProvider { getReactModuleInfos() }

    private companion object {
        /**
         * The key and both name arguments must match the string that getModule checks.
         */
        fun getReactModuleInfos(): Map<String, ReactModuleInfo> =
            mapOf(
                "DHRTNPush" to
                        ReactModuleInfo(
                            "DHRTNPush",
                            "DHRTNPush",
                            false,
                            false,
                            true,
                            false,
                            true
                        ),
            )
    }
}
