/*
 * Hosts a Cordova web view that opens the URL passed in the "url" extra, inside its own toolbar
 * with back, close and refresh buttons. onCreate sets the user-agent preference, inflates the
 * layout and calls init(), which in turn calls makeWebView to wrap the layout's WebView in an
 * engine and createViews to install PageClient and ChromeClient. PageClient and the refresh button
 * share failingUrl and hasError. A load error stores the URL and either redirects to the
 * configured "errorUrl" page or hides the web view and shows a dialog. Refresh retries that stored
 * URL.
 */
package com.eldero.jmportal.business.jisuser.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import app.config.AppConfig
import statusbar.StatusBarUtils2
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.setVisibility
import app.util.onClickDebounced
import com.eldero.jmportal.business.jisuser.databinding.JisActivityUserLoginBinding
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine

class JISWebLoginActivity : CordovaActivity() {

    lateinit var binding: JisActivityUserLoginBinding
    var pageTitle: String? = null
    var startUrl: String? = ""
    var failingUrl: String? = null
    var hasError:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before init() so the preference is in place when the engine is initialised.
        preferences.set("AppendUserAgent", AppConfig.appendUserAgent)
        binding = JisActivityUserLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because makeWebView uses binding.webView, which only exists
        // after inflation.
        super.init()
        StatusBarUtils2.setStatusBarStyle(this, false)
        setIsGrayscale()
        startUrl = intent.getStringExtra("url")
        initView()
        loadUrl(startUrl)
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }
    }

    /**
     * Uses the grayscale filter when AppConfig.initialized is true, and otherwise the other
     * helper.
     */
    fun setIsGrayscale() {
        if (AppConfig.initialized) {
            window.decorView.applyGrayscale()
        } else {
            window.decorView.disableHardwareLayer()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun makeWebView(): CordovaWebView {
        WebView.setWebContentsDebuggingEnabled(false)
        val webView: WebView = binding.webView
        // 设置 WebView 属性，能够执行 JavaScript 脚本
        webView.settings.setSupportZoom(true); // 设置是否支持缩放
        webView.settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webView.settings.setJavaScriptEnabled(true)
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        // No cache, so every load, including a refresh, goes to the network.
        webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        //允许加载http图片
        webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.settings.setMediaPlaybackRequiresUserGesture(false);
        webView.settings.setSavePassword(false);
        // The engine wraps the WebView from the layout instead of creating its own, so the
        // settings above apply to the view Cordova drives.
        val engine = SystemWebViewEngine(binding.webView)
        return CordovaWebViewImpl(engine)
    }


    override fun createViews() {
        // The served Cordova builds the engine's clients from its preferences, so the engine is
        // set up before this page's clients replace its own (init() then skips this step).
        if (!appView.isInitialized) appView.init(cordovaInterface, pluginEntries, preferences)
        appView.view.requestFocusFromTouch()
        // Replacing the engine's client routes page events to PageClient. The cast holds because
        // makeWebView always builds a SystemWebViewEngine.
        binding.webView.setWebViewClient(PageClient(appView.engine as SystemWebViewEngine))
        binding.webView.webChromeClient = ChromeClient(appView.engine as SystemWebViewEngine)
    }


    /**
     * Shows a fixed message and ignores title, message and buttonText. Only exit decides whether
     * confirming closes the activity. If the dialog cannot be shown, the activity finishes.
     */
    override fun displayError(title: String?, message: String?, buttonText: String?, exit: Boolean) {
        try {
            val builder = AlertDialog.Builder(this)
            builder
                .setMessage("服务链接超时，请刷新重试！")
                .setCancelable(false)
                .setPositiveButton("确认") { dialog, which ->
                    dialog.dismiss()
                    if(exit){
                        finish()
                    }
                }
                .show()
        } catch (e: Exception) {
            finish()
        }
    }

    fun initView() {
        binding.topBackIv.onClickDebounced {
            goBackOrFinish()
        }
        binding.topCloseIv.onClickDebounced {
            finish()
        }
        binding.topRefreshIv.onClickDebounced {
            // Undo what showErrorDialog did: clear the flag and make the hidden web view visible
            // again.
            hasError = false
            appView.view.visibility = View.VISIBLE
            // Retries the URL that last failed rather than reloading the current page. failingUrl
            // is cleared when another page, other than the error page, starts loading.
            failingUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                binding.webView.loadUrl(url)
            } ?: run {
                binding.webView.reload()
            }
        }
    }


    inner class ChromeClient(parentEngine: SystemWebViewEngine) :
        SystemWebChromeClient(parentEngine) {

        override fun onProgressChanged(view: WebView, progress: Int) {
            super.onProgressChanged(view, progress)
        }
    }

    // #################################### WebKit CLIENT ##############################
    inner class PageClient(parentEngine: SystemWebViewEngine) :
        SystemWebViewClient(parentEngine) {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Loading the error page itself keeps failingUrl. For example, if A fails and the app
            // redirects to errorUrl E, starting E leaves failingUrl as A, so refresh reloads A
            // rather than E.
            if (url != preferences.getString("errorUrl", null)) {
                this@JISWebLoginActivity.failingUrl = null
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The error layout is shown or hidden by hasError. hasError is set in onReceivedError
            // and cleared only by refresh.
            binding.errorRl.setVisibility(hasError)
            if (pageTitle.isNullOrEmpty()) {
                if (!view.title.isNullOrEmpty() && !(
                        view.title!!.startsWith(
                            "http"
                        ))
                ) {
                    val webviewTitle: TextView = binding.webviewTitle
                    webviewTitle.text = view.title
                    webviewTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
                    webviewTitle.isSingleLine = true
                    webviewTitle.isSelected = true
                    webviewTitle.isFocusable = true
                    webviewTitle.isFocusableInTouchMode = true
                }
            }
            // The close button depends on whether there is history to go back to.
            binding.topCloseIv.setVisibility(view.canGoBack())

        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl:String){
            this@JISWebLoginActivity.failingUrl = failingUrl
            hasError = true
            preferences.getString("errorUrl", null)?.let {
                // If errorUrl is configured, the app redirects unless the failing URL is the error
                // page itself, which prevents a redirect loop. When errorUrl is missing, or the
                // error page itself fails, the app falls through to the dialog.
                if (failingUrl != it && appView != null) {
                    runOnUiThread { redirectToErrorPage(this@JISWebLoginActivity, it) }
                    return
                }
            }
            val activity = this@JISWebLoginActivity
            activity.runOnUiThread {
                showErrorDialog(
                    activity,
                    description,
                    failingUrl,
                    errorCode
                )
            }
        }


        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any certificate error cancels the load.
            handler?.cancel()
        }

        private fun showErrorDialog(
            activity: JISWebLoginActivity,
            description: String,
            failingUrl: String,
            errorCode: Int
        ) {
            activity.appView.view.setVisibility(View.GONE)
            activity.displayError(
                "Application Error",
                "$description ($failingUrl)",
                "确认",
                errorCode != WebViewClient.ERROR_HOST_LOOKUP
            )
        }

        private fun redirectToErrorPage(
            activity: JISWebLoginActivity,
            errorUrl: String
        ) {
            // Loads in the same view (openExternal=false) and clears history (clearHistory=true),
            // so back does not return to the page that failed.
            activity.appView.showWebPage(errorUrl, false, true, null)
        }
    }

    /**
     * Activity-level Cordova callback: it records the URL and redirects to errorUrl. Unlike
     * PageClient's version, it neither sets hasError nor shows a dialog.
     */
    override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        this.failingUrl = failingUrl
        // 尝试加载错误页面
        preferences.getString("errorUrl", null)?.let {
            if (failingUrl != it && appView != null) {
                runOnUiThread { redirectToErrorPage(this@JISWebLoginActivity, it) }
                return
            }
        }

    }

    private fun redirectToErrorPage(
        activity: JISWebLoginActivity,
        errorUrl: String
    ) {
        activity.appView.showWebPage(errorUrl, false, true, null)
    }

    /**
     * Used by both the toolbar back button and the system back callback, so both walk the WebView
     * history before closing.
     */
    fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context, url: String?): Intent {
            return Intent(context, JISWebLoginActivity::class.java).putExtra("url", url)
        }
    }
}
