/*
 * Hosts a React Native app inside an AppCompat activity. onCreate builds one ReactInstanceManager
 * from the overridable bundle, module, package, developer-support and handler properties, starts
 * the app named by appName in a ReactRootView, and then calls initView. Pause, resume, destroy,
 * activity results and back presses are each forwarded to that manager, and the manager passes
 * back presses that JS leaves unhandled to invokeDefaultOnBackPressed. Subclasses must supply
 * appName, redBoxHandler and jsExceptionHandler.
 */
package com.eldero.android.platform.crossplatform.rn.architecture

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.interfaces.RedBoxHandler
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.shell.MainReactPackage
import com.facebook.hermes.reactexecutor.HermesExecutorFactory as ReactExecutorFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Use the {@link DefaultReactActivity} instead.
 * */
@Deprecated(message = "Use DefaultReactActivity instead")
internal abstract class BaseReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var reactInstanceManager: ReactInstanceManager
    private var rootView: ReactRootView? = null
    /**
     * Stays null until the listener added in onCreate receives the React context.
     */
    private var reactContext: ReactContext? = null

    /**
     * Runs last in onCreate; when the app may not draw overlays it opens the system overlay
     * permission screen for this package, and the result comes back to onActivityResult with
     * OVERLAY_PERMISSION_REQ_CODE. Overrides must call super.
     */
    @CallSuper
    protected open fun initView() {
        if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
        }
    }

    /**
     * React Native calls this when JS does not handle a back press; it goes straight to the
     * activity's own back handling instead of the override below, which would send the event to JS
     * again.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    protected abstract val appName: String

    /**
     * On first read, copies index.android.bundle from the APK assets into a file named assets in
     * the files directory; once that file exists it is returned as is, so a newer bundle in the
     * APK does not replace it.
     */
    protected open val jsBundleFilePath: String
        get() {
            val destFile = File(filesDir, "assets")
            if (!destFile.exists()) {
                val fio = assets.open("index.android.bundle")
                fio.use { input -> FileOutputStream(destFile).use { output -> input.copyTo(output) } }
            }
            return destFile.absolutePath
        }

    protected open val jsMainModulePath: String
        get() = "index"

    /**
     * onCreate appends MainReactPackage to this list, so the default empty list still yields the
     * main package.
     */
    protected open val packages: List<ReactPackage>
        get() = ArrayList()

    protected open val isDeveloperSupportEnabled: Boolean
        get() = false

    protected abstract val redBoxHandler: RedBoxHandler

    protected abstract val jsExceptionHandler: JSExceptionHandler

    /**
     * Every result, including the overlay permission one, is forwarded to the React instance
     * manager afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> {
                if (!Settings.canDrawOverlays(this)) {
                }
            }
        }
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // JS sees the back event first; if it does not handle it, React Native calls
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onBackPressed()
    }

    /**
     * The root view is created before the manager starts the app in it, and initView runs only
     * after the content view is set.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = ReactRootView(this)
        reactInstanceManager = ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(this)
            .setJSBundleFile(jsBundleFilePath)
            .setJSMainModulePath(jsMainModulePath)
            .addPackages(packages + MainReactPackage())
            .setUseDeveloperSupport(isDeveloperSupportEnabled)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .setJavaScriptExecutorFactory(ReactExecutorFactory())
            .setRedBoxHandler(redBoxHandler)
            .setJSExceptionHandler(jsExceptionHandler)
            .build()
            .apply {
                // Stores the React context once React Native reports it initialized.
                addReactInstanceEventListener(ReactInstanceManager.ReactInstanceEventListener { context -> this@BaseReactActivity.reactContext = context })
            }
        // The intent extras become the initial props of the component named appName.
        rootView?.startReactApplication(reactInstanceManager, appName, intent?.extras)
        setContentView(rootView)
        initView()
    }

    /**
     * Tells the manager the host is destroyed, then unmounts the React app from the root view.
     */
    override fun onDestroy() {
        super.onDestroy()
        reactInstanceManager.onHostDestroy(this)
        rootView?.unmountReactApplication()
    }

    /**
     * The menu key opens the React Native developer options dialog and consumes the event; other
     * keys get the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            reactInstanceManager.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
    }

    /**
     * Passing this activity as the back button handler is what lets the manager call
     * invokeDefaultOnBackPressed.
     */
    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this, this)
    }

    companion object {

        /**
         * Ties the overlay permission screen started in initView to its result in
         * onActivityResult.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 1
    }
}
