/*
 * Fragment that hosts a React Native component through a ReactDelegate and stands in for the
 * activity in React Native permission requests. createFragment packs the component name, launch
 * options, fabric flag and directory name into arguments. onCreate reads them and builds the
 * delegate with the host chosen by directoryName. onCreateView then loads the app and returns its
 * root view. Lifecycle, back, key and activity-result calls go to the delegate, and emitter sends
 * events to JS only once a React context has been captured.
 */
package com.eldero.jmportal.base.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import reacthost.ReactHostProvider

/**
 * 承载 RN 组件的 Fragment
 */
@Keep
open class BaseReactFragment : Fragment(), PermissionAwareActivity {
    companion object {

        /**
         * The argument keys written here must match the ones onCreate reads. A null componentName
         * is accepted here but makes onCreate throw.
         */
        @JvmStatic
        fun createFragment(
            componentName: String? = null,
            launchOptions: Bundle? = null,
            fabricEnabled: Boolean = true,
            directoryName: String? = null
        ): BaseReactFragment {
            val fragment = BaseReactFragment()
            val args = Bundle()
            args.putString("arg_component_name", componentName)
            args.putBundle("arg_launch_options", launchOptions)
            args.putBoolean("arg_fabric_enabled", fabricEnabled)
            args.putString("directoryName",directoryName)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Holds the listener from the last requestPermissions call until a result is reported as
     * handled.
     */
    private var mPermissionListener: PermissionListener? = null
    private var mReactDelegate: ReactDelegate? = null
    /**
     * Assigned only by the instance event listener registered in onCreate, so it stays null until
     * a React context exists.
     */
    private var reactContext: ReactContext? = null
    /**
     * Must be set before the delegate is built, because getReactNativeHost passes it to the host
     * provider.
     */
    private var directoryName: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mReactDelegate?.onActivityResult(requestCode, resultCode, data, false)
    }

    open fun onBackPressed(): Boolean {
        return mReactDelegate?.onBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        directoryName = arguments?.getString("directoryName")

        val componentName = arguments?.getString("arg_component_name")
        val launchOptions = arguments?.getBundle("arg_launch_options")
        // Bundle.getBoolean returns false for a missing key, so the default of true applies only
        // when arguments itself is null.
        val fabricEnabled = arguments?.getBoolean("arg_fabric_enabled") ?: true

        // error throws IllegalStateException, so the fragment fails in onCreate instead of
        // building a delegate with no component.
        componentName ?: error("Cannot loadApp if component name is null")

        val reactDelegate = ReactDelegate(
            requireActivity(),
            getReactNativeHost(),
            componentName,
            launchOptions,
            fabricEnabled
        )
        // If reactInstanceManager is null, no listener is added, reactContext is never set, and
        // emitter does nothing.
        reactDelegate.reactInstanceManager?.addReactInstanceEventListener(ReactInstanceManager.ReactInstanceEventListener { context ->
            reactContext = context
        })
        mReactDelegate = reactDelegate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // loadApp runs each time the view is created; with no delegate this returns a null view.
        mReactDelegate?.loadApp()
        return mReactDelegate?.reactRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        mReactDelegate?.onHostDestroy()
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return mReactDelegate?.shouldShowDevMenuOrReload(keyCode, event) ?: false
    }

    override fun onPause() {
        super.onPause()
        mReactDelegate?.onHostPause()
    }

    /**
     * After the context is recreated, the listener from onCreate stores the new context in
     * reactContext.
     */
    fun onReload() {
        mReactDelegate?.reactInstanceManager?.recreateReactContextInBackground()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A null listener counts as not fulfilled; a listener returning false is kept so it also
        // receives later results.
        val fulfilled = mPermissionListener?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        ) ?: false

        if (fulfilled) {
            mPermissionListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        mReactDelegate?.onHostResume()
    }

    open fun showDevMenu() {
        mReactDelegate?.reactInstanceManager?.showDevOptionsDialog()
    }

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int {
        return requireActivity().checkPermission(permission, pid, uid)
    }

    override fun checkSelfPermission(permission: String): Int {
        return requireActivity().checkSelfPermission(permission)
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        mPermissionListener = listener
        // This is the Fragment's two-argument overload, not this method, so there is no recursion;
        // the result arrives in onRequestPermissionsResult.
        requestPermissions(permissions, requestCode)
    }

    /**
     * 把事件发送给RN侧
     */
    fun emitter(eventName: String, params: String?) {
        // Events emitted before a context exists, or when the module is unavailable, are dropped
        // without error.
        val context = reactContext ?: return
        val module =
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) ?: return
        module.emit(eventName, params)
    }
    /**
     * Returns null when the application does not implement ReactHostProvider; otherwise the
     * provider picks the host for directoryName.
     */
    open fun getReactNativeHost(): ReactNativeHost? {
        val app = requireActivity().application
        val reactHost =
            if (app is ReactHostProvider) {
                app
            } else {
                null
            }
        return reactHost?.getCommonReactNativeHost(directoryName)
    }

    open fun getReactDelegate(): ReactDelegate? {
        return mReactDelegate
    }
}
