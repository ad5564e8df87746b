/*
 * Wraps at most one native module and at most one view manager under a single name. Either factory
 * may be null, and each is invoked only when React Native asks for it.
 */
package app.reactnative

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager

/**
 * The package of one TurboModule or one view manager that ships without a package of its own, as
 * autolinking lists it in [com.facebook.react.PackageList].
 */
class ModulePackage(
    private val name: String,
    private val module: ((ReactApplicationContext) -> NativeModule)?,
    private val viewManager: ((ReactApplicationContext) -> ViewManager<*, *>)?,
) : TurboReactPackage() {

    /**
     * Only the wrapped name gets a module; any other name, or a null factory, yields null.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == this.name) module?.invoke(reactContext) else null

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        // The name doubles as the class name, and the last flag marks the module as a TurboModule.
        if (module == null) emptyMap()
        else mapOf(name to ReactModuleInfo(name, name, false, false, true, false, true))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOfNotNull(viewManager?.invoke(reactContext))
}
