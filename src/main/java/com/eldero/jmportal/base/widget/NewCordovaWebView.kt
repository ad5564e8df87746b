/*
 * Hosts a Cordova-driven web page inside a LinearLayout that has a top bar for close, refresh and
 * back, plus an error container. Every constructor runs initWebView. It inflates the layout and
 * reads the Cordova config and preferences. It then wraps the SystemWebView in a Cordova web view
 * that is bound to a separate CordovaInterfaceImpl. Finally it hands the inflated root to
 * initViews, which wires the buttons, sets the WebView options and subscribes to events that
 * reload the page. The context must be an AppCompatActivity, because activity casts it on every
 * access.
 */
package com.eldero.jmportal.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import bridge.SharedHolder
import com.eldero.android.platform.eventbus.internal.EventBusScope
import com.eldero.jmportal.base.R
import eventbus.EventPoster
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.PluginEntry
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewEngine

class NewCordovaWebView : LinearLayout, CordovaInterface {

    private var job: Job? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var errorLayout: RelativeLayout? = null
    private var webView: SystemWebView? = null

    private var activityResultPlugin: CordovaPlugin? = null
    private var activityResultKeepRunning = false
    private var cordovaWebView: CordovaWebView? = null
    private var preferences: CordovaPreferences? = null
    private var pluginEntries: ArrayList<PluginEntry>? = null
    private var cordovaInterface: CordovaInterfaceImpl? = null

    private var reloadUrl: String? = null
    private var needsReload = false

    private var topBar: RelativeLayout? = null

    private var keepRunning = true
    /**
     * Set by its initializer before any constructor body runs, so it exists before initWebView
     * starts Cordova.
     */
    private val threadPool: ExecutorService? = Executors.newCachedThreadPool()
    var pageUrl: String? = ""
    var extraOption: String? = ""
    var backMode: String? = ""
    var extraValue: String? = ""

    /**
     * The JVM name avoids a clash with the getActivity override, which would otherwise share this
     * getter's signature.
     */
    private val activity: AppCompatActivity
        @JvmName("hostActivity") get() = context as AppCompatActivity

    constructor(context: Context?) : super(context) {
        initWebView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initWebView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initWebView()
    }

    @SuppressLint("CheckResult")
    private fun initViews(rootView: View) {
        errorLayout = rootView.findViewById(R.Id.error_rl)
        val errorView: View = LayoutInflater.from(activity)
            .inflate(R.layout.rn_jssdk_webview_errorview, errorLayout, false)
        errorLayout!!.addView(errorView)
        topBar = rootView.findViewById(R.Id.top_rl)
        closeButton = rootView.findViewById<ImageView>(R.Id.top_close_iv)
        titleView = rootView.findViewById(R.Id.webview_title)
        val shareBtn = rootView.findViewById<ImageView>(R.Id.top_share_iv)
        closeButton!!.setOnClickListener {
            getHostActivity().finish()
        }
        rootView.findViewById<View>(R.Id.top_refresh_iv)!!.setOnClickListener {
            // A non-empty reloadUrl takes priority over reloading the current page.
            needsReload = false
            if (reloadUrl != null && reloadUrl != "") {
                webView!!.loadUrl(reloadUrl!!)
            } else {
                webView!!.reload()
            }
        }
        rootView.findViewById<View>(R.Id.top_back_iv)!!.setOnClickListener {
            // backMode "1" closes the activity at once; otherwise the button walks back through
            // WebView history and closes only when no history is left.
            if ("1".equals(backMode)) {
                getHostActivity().finish()
            } else {
                if (webView!!.canGoBack()) {
                    webView!!.goBack()
                } else {
                    getHostActivity().finish()
                }
            }

        }
        cordovaWebView!!.view.requestFocusFromTouch()

        webView!!.apply {
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.savePassword = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE  //是否混合加载https和http
        }
        //设置超文本链接
        pageUrl?.let {
            if (it != "") {
                webView!!.loadUrl(it)
            }
        }
        // With the list empty, every SharedHolder event reloads the page whatever its tag; adding
        // tags would limit reloads to those tags.
        val keyEvents = arrayOf<String>() //为空时任意key的事件都会刷新页面
        job = EventBusScope().launch {
            EventPoster.getEvents().openSubscription().consumeEach { tagged ->
                if (tagged.event is SharedHolder) {
                    if (keyEvents.isEmpty() || keyEvents.contains(tagged.tag)) {
                        webView?.reload()
                    }
                }
            }
        }
        // Ends the event subscription together with the host activity.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                job?.cancel()
            }
        })
    }

    override fun getActivity(): AppCompatActivity = context as AppCompatActivity

    override fun getThreadPool(): ExecutorService? = threadPool

    override fun hasPermission(permission: String?): Boolean = false

    override fun requestPermission(cordovaPlugin: CordovaPlugin?, requestCode: Int, permission: String?) { }

    override fun requestPermissions(cordovaPlugin: CordovaPlugin?, requestCode: Int, permissions: Array<out String>?) { }

    override fun setActivityResultCallback(plugin: CordovaPlugin?) {
        activityResultPlugin = plugin
    }

    override fun startActivityForResult(plugin: CordovaPlugin?, intent: Intent?, requestCode: Int) {
        activityResultPlugin = plugin
        // The current keepRunning is saved in activityResultKeepRunning before a waiting plugin
        // turns it off.
        activityResultKeepRunning = keepRunning

        // If a plugin is waiting for a result, disable keepRunning
        if (plugin != null) {
            keepRunning = false
        }
    }

    override fun onMessage(id: String?, data: Any?): Any? = null

    /**
     * 传入URL
     * @param url url
     */
    fun loadUrl(url: String?) {
        pageUrl = url
        val view = webView
        // If initWebView has not found the WebView, or the url is null, only pageUrl changes.
        if (view != null && url != null) {
            view.loadUrl(url)
        }
    }

    fun initWebView() {
        val linear = LayoutInflater.from(activity).inflate(R.layout.rn_jssdk_webview, this, false)
        this.addView(linear)

        this.cordovaInterface = CordovaInterfaceImpl(activity)
        this.webView = linear.findViewById(R.Id.cordova_webview)

        val parser = ConfigXmlParser()
        // ConfigXmlParser reads the app's Cordova config.xml and supplies both the preferences and
        // the plugin entries used below.
        parser.parse(getHostActivity())

        this.preferences = parser.getPreferences()
        // The host intent's extras are layered over the config preferences.
        preferences!!.setPreferencesBundle(getHostActivity().intent.extras)

        // Adds a fixed suffix to the WebView user agent through Cordova's AppendUserAgent
        // preference.
        preferences!!.set("AppendUserAgent", "eldero_1.4.2")

        this.pluginEntries = parser.getPluginEntries()

        this.cordovaWebView = CordovaWebViewImpl(SystemWebViewEngine(this.webView))
        // init runs only for a web view that is not yet initialized; its plugin manager is then
        // handed to the CordovaInterfaceImpl.
        if (!cordovaWebView!!.isInitialized()) {
            cordovaWebView!!.init(this.cordovaInterface, this.pluginEntries, this.preferences)
        }
        cordovaInterface!!.onCordovaInit(cordovaWebView!!.getPluginManager())
        WebView.setWebContentsDebuggingEnabled(false)

        // Must stay last, because initViews dereferences webView and cordovaWebView, which are set
        // above.
        initViews(linear)
    }

    /**
     * 获取当前的Activity
     * @return Activity activity
     */
    fun getHostActivity(): AppCompatActivity {
        return activity
    }

}
