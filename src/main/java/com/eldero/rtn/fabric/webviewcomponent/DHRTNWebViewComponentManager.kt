/*
 * View manager for the DHRTNWebViewComponent component, which renders a NewCordovaWebView and
 * loads the src prop into it. A generated delegate, built when the manager is constructed, sends
 * props and commands on to this class. Commands first go through the base class and are then
 * logged. createViewInstance needs a current activity, because the view is built on it.
 */
package com.eldero.rtn.fabric.webviewcomponent

import android.content.Context
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.DHRTNWebViewComponentManagerDelegate
import com.facebook.react.viewmanagers.DHRTNWebViewComponentManagerInterface
import com.eldero.jmportal.base.widget.NewCordovaWebView

/**
 * WebView新架构组件
 */
@ReactModule(name = DHRTNWebViewComponentManager.NAME)
class DHRTNWebViewComponentManager(private val context: ReactApplicationContext) :
    SimpleViewManager<NewCordovaWebView>(),
    DHRTNWebViewComponentManagerInterface<NewCordovaWebView> {

    private val delegate: ViewManagerDelegate<NewCordovaWebView>

    override fun getDelegate(): ViewManagerDelegate<NewCordovaWebView> {
        return delegate
    }

    override fun getName(): String {
        return NAME
    }

    override fun backward(view: NewCordovaWebView?) {
        Log.i("fhj", "backward")

    }

    override fun createViewInstance(context: ThemedReactContext): NewCordovaWebView {
        // The view is built on the current activity instead of the themed context; if there is no
        // current activity, the non-null cast throws.
        return NewCordovaWebView(context.currentActivity as Context)
    }

    override fun forward(view: NewCordovaWebView?) {
        Log.i("fhj", "forward")
    }

    override fun receiveCommand(
        root: NewCordovaWebView,
        commandId: String?,
        args: ReadableArray?
    ) {
        super.receiveCommand(root, commandId, args)
        Log.i("fhj", "receiveCommand: $commandId")
    }

    override fun reload(view: NewCordovaWebView?) {
        Log.i("fhj", "reload")
    }

    // 用于设置属性src
    @ReactProp(name = "src")
    override fun setSrc(view: NewCordovaWebView?, value: String?) {
        Log.i("fhj", "setSrc: $value")
        // A null view is skipped; a null value is passed to loadUrl as given.
        view?.loadUrl(value)
    }

    init {
        // The delegate wraps this instance, so src updates arrive in setSrc and the backward,
        // forward and reload commands reach the matching methods here.
        delegate = DHRTNWebViewComponentManagerDelegate(this)
    }

    companion object {
        const val NAME = "DHRTNWebViewComponent"
    }
}
