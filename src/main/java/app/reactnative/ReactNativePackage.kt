/*
 * Registers a React Native package that adds no native modules and exactly one view manager, for
 * the web view component.
 */
package app.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.eldero.rtn.fabric.webviewcomponent.DHRTNWebViewComponentManager

@Suppress("DEPRECATION")
class ReactNativePackage : ReactPackage {

    /**
     * Returns an empty list, so this package contributes no native modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    /**
     * Creates a new manager on each call, bound to the given context.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // 添加 DHRTNWebViewComponentManager
        return listOf(DHRTNWebViewComponentManager(reactContext))
    }

}
