/*
 * Registers TBMDeviceModule with React Native under the name "DHRTNDevice". getModule builds the
 * module when asked for that name, and moduleInfos supplies the matching metadata.
 */
package rn.device

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.eldero.jmportal.rtn.device.TBMDeviceModule

class DeviceReactPackage : TurboReactPackage() {

  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Any other name returns null, so the module list of this package holds only this one entry.
    return if (name == "DHRTNDevice") {
      TBMDeviceModule(reactContext)
    } else {
      null
    }
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider { moduleInfos() }
  }

  companion object {

    /**
     * The module is created lazily and reports constants. The final unlabeled flag is
     * ReactModuleInfo's isTurboModule, so it is exposed as a TurboModule.
     */
    @JvmStatic
    fun moduleInfos() = mapOf(
        "DHRTNDevice" to ReactModuleInfo(
            "DHRTNDevice",
            "DHRTNDevice",
            false,  // canOverrideExistingModule
            false,  // needsEagerInit
            true,  // hasConstants
            false,  // isCxxModule
            true
        ),
    )
  }
}
