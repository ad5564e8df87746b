/*
 * Hosts React Native through ReactActivity with a DefaultReactActivityDelegate for the component
 * that getAppComponentName names, with Fabric on or off as
 * DefaultNewArchitectureEntryPoint.fabricEnabled says. getMainComponentName returns that same
 * name.
 */
package com.eldero.android.platform.crossplatform.rn.architecture

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

internal abstract class DefaultReactActivity : ReactActivity() {

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return buildReactActivityDelegate()
    }

    /**
     * Open so a subclass can return a different delegate; createReactActivityDelegate always goes
     * through this method.
     */
    protected open fun buildReactActivityDelegate(): ReactActivityDelegate {
        return DefaultReactActivityDelegate(
            this,
            getAppComponentName(),
            DefaultNewArchitectureEntryPoint.fabricEnabled // fabricEnabled
        )
    }

    override fun getMainComponentName(): String = getAppComponentName()

    protected abstract fun getAppComponentName(): String
}
