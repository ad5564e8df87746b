/*
 * Exposes an update check to React Native: checkUpdate reads dialog fields from the passed map on
 * the main thread and hands them to the UpdateNavigator service, which shows the dialog.
 */
package com.eldero.jmportal.rtn.update

import androidx.fragment.app.FragmentActivity
import app.bridge.UpdateNavigator
import app.network.runOnMainThread
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.eldero.android.app.router.impl.service.service

class TBMUpdateModule(val reactContext: ReactApplicationContext) : NativeUpdateSpec(reactContext) {

    companion object {
        const val NAME = "DHRTNUpdate"
    }

    /**
     * Resolved once on first use; if it resolves to null, checkUpdate does nothing.
     */
    private val versionUpdateService: UpdateNavigator? by lazy {
        service(UpdateNavigator::class)
    }

    override fun getName(): String {
        return NAME
    }

    override fun checkUpdate(map: ReadableMap?) {
        runOnMainThread {
            // Nothing is shown when there is no current activity or it is not a FragmentActivity.
            val activity = reactContext.currentActivity as? FragmentActivity ?: return@runOnMainThread
            versionUpdateService?.let{
                val title = map?.getString("title") ?: ""

                val messageContent = map?.getString("messageContent") ?: ""

                // updateType is read only when the key exists, so a null map or a missing key
                // gives 1.
                val updateType = map?.takeIf { it.hasKey("updateType") }?.getInt("updateType") ?: 1

                val downloadUrl = map?.getString("downloadUrl") ?: ""

                it.showUpdateDialog(activity,title,messageContent,updateType,downloadUrl)
            }
        }
    }
}
