/*
 * Hosts a login web page in a Cordova activity, with back, close and refresh buttons and a title
 * bar of its own. onCreate sets the user agent preference and inflates the binding before
 * super.init(), so makeWebView can wrap the layout's WebView in a Cordova engine, and createViews
 * then installs this page's own clients. The inner client shares failedUrl and hasError with the
 * activity. A load error either shows the configured errorUrl page or hides the web view and opens
 * a dialog. onPageFinished shows the error layout when hasError is set, and refresh clears the
 * flag before reloading or retrying failedUrl.
 */
package com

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
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import app.config.AppConfig
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.onClickDebounced
import app.util.setVisibility
import com.alibaba.android.arouter.facade.annotation.Route
import com.eldero.jmportal.business.jisuser.databinding.JisActivityUserLoginBinding
import org.apache.cordova.CordovaActivity
import statusbar.StatusBarUtils2
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine

@Route(path = "/com/tztlogin")
class TZTJISWebLoginActivity : CordovaActivity() {
    /**
     * Assigned in onCreate before super.init(), because makeWebView and createViews both read
     * binding.webView; reading it earlier throws.
     */
    lateinit var binding: JisActivityUserLoginBinding

    /**
     * While this is null or empty, onPageFinished takes the title from the loaded document.
     */
    var pageTitle: String? = null
    var startUrl: String? = ""
    /**
     * Holds the URL of the last failed load, so refresh can retry it; onPageStarted clears it when
     * the user navigates elsewhere.
     */
    var failedUrl: String? = null
    /**
     * Set by the client's onReceivedError and cleared by refresh; onPageFinished shows errorRl
     * based on it.
     */
    var hasError = false

    override fun createViews() {
        // The served Cordova builds the engine's clients from its preferences, so the engine is
        // set up before this page's clients replace its own (init() then skips this step).
        if (!appView.isInitialized) appView.init(cordovaInterface, pluginEntries, preferences)
        appView.view.requestFocusFromTouch()

        binding.webView.setWebViewClient(LoginWebViewClient(appView.engine as SystemWebViewEngine))
        binding.webView.setWebChromeClient(LoginWebChromeClient(appView.engine as SystemWebViewEngine))
    }

    /**
     * Ignores the passed title, message and button text and always shows the same message; because
     * the dialog can't be cancelled, the user must press the button to close it. If building or
     * showing the dialog throws, the activity finishes.
     */
    override fun displayError(
        title: String?,
        message: String?,
        button: String?,
        exit: Boolean
    ) {
        try {
            AlertDialog.Builder(this)
                .setMessage("服务链接超时，请刷新重试！")
                .setCancelable(false)
                .setPositiveButton("确认") { dialog, which -> // Exit if requested, otherwise do nothing
                    dialog.dismiss()
                    if (exit) {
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
            hasError = false
            // The load error dialog hides the web view, so it is shown again before loading.
            appView.view.visibility = View.VISIBLE
            // A remembered failing URL is loaded directly, because reload() would reload the
            // current page, which may be the error page.
            if (failedUrl.isNullOrEmpty()) {
                binding.webView.reload()
            } else {
                binding.webView.loadUrl(failedUrl!!)
            }
        }
    }

    /**
     * Used by the back button and by system back: it steps back through the page history first and
     * leaves the activity only when there is none.
     */
    fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun makeWebView(): CordovaWebView {
        // Called from super.init(), so the binding must already exist. Pinch zoom is on while the
        // on-screen controls stay hidden, and LOAD_NO_CACHE makes each load go to the network.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true // 允许使用js弹窗
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 缓存模式
        binding.webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 混合内容使用兼容模式

        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.settings.savePassword = false
        // Wraps the WebView from the layout, so Cordova drives the view already placed on screen.
        return CordovaWebViewImpl(SystemWebViewEngine(binding.webView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before super.init(), so the preference is in place when the engine is set up.
        preferences.set("AppendUserAgent", AppConfig.appendUserAgent)

        binding = JisActivityUserLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.init()
        StatusBarUtils2.setStatusBarStyle(this@TZTJISWebLoginActivity, false)
        setIsGrayscale()

        startUrl = intent.getStringExtra("url")
        // An intent with no "url" extra, or an empty one, falls back to AppConfig.jisLoginUrl.
        if (startUrl.isNullOrEmpty()) {
            startUrl = AppConfig.jisLoginUrl
        }

        initView()

        loadUrl(startUrl)

        // Replaces the default back behaviour, which would finish the activity without checking
        // the page history.
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }
    }

    /**
     * Records the failing URL and switches to errorUrl only when one is configured and the failure
     * isn't on errorUrl itself; otherwise a failing error page would reload itself over and over.
     */
    override fun onReceivedError(
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        failedUrl = failingUrl
        val errorUrl = preferences.getString("errorUrl", null)

        if (errorUrl != null && failingUrl != errorUrl) {
            if (appView == null) {
                return
            }

            // 显示自定义错误页面
            runOnUiThread {
                showErrorUrl(this@TZTJISWebLoginActivity, errorUrl)
            }
        }
    }

    /**
     * When AppConfig.initialized is true the whole window gets a gray filter; otherwise only the
     * decor view's hardware layer is turned off.
     */
    fun setIsGrayscale() {
        if (AppConfig.initialized) {
            // 应用灰色滤镜
            window.decorView.applyGrayscale()
        } else {
            window.decorView.disableHardwareLayer()
        }
    }

    inner class LoginWebViewClient(engine: SystemWebViewEngine) :
        SystemWebViewClient(engine) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Navigating to another page (not the error page) drops the remembered failing URL.
            if (url != failedUrl && url != preferences.getString("errorUrl", null)) {
                failedUrl = null
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The page-finished callback for a failed load comes after onReceivedError, so the
            // flag is already set when this runs.
            binding.errorRl.setVisibility(hasError)

            //设置标题
            if (pageTitle.isNullOrEmpty()) {
                //如果标题没有设置的话 就用网页上的title
                if (!view.title.isNullOrEmpty() && !view.title!!.startsWith("http")) {
                    binding.webviewTitle.text = view.title
                    val mTitleTv = binding.webviewTitle
                    // A marquee only scrolls when the view is single-line and selected, which is
                    // why the next lines set both.
                    mTitleTv.ellipsize = TextUtils.TruncateAt.MARQUEE
                    mTitleTv.setSingleLine(true)
                    mTitleTv.setSelected(true)
                    mTitleTv.setFocusable(true)
                    mTitleTv.setFocusableInTouchMode(true)
                }
            }

            //设置关闭按钮的显隐
            binding.topCloseIv.setVisibility(view.canGoBack())
        }


        private fun showErrorUrlPage(activity: TZTJISWebLoginActivity, errorUrl: String) {
            activity.appView.showWebPage(errorUrl, false, true, null)
        }

        private fun showLoadError(
            activity: TZTJISWebLoginActivity,
            description: String,
            failingUrl: String,
            errorCode: Int
        ) {
            // The refresh button makes the view visible again.
            activity.appView.view.setVisibility(View.GONE)
            // -2 is WebViewClient.ERROR_HOST_LOOKUP. For that code exit is false, so confirming
            // only dismisses the dialog and refresh can retry; for any other code, confirming
            // finishes the activity.
            this@TZTJISWebLoginActivity.displayError(
                "Application Error", "$description ($failingUrl)",
                "确认", errorCode != -2
            )
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            failedUrl = failingUrl
            hasError = true
            val errorUrl = preferences.getString("errorUrl", null)

            // The error page is used only when it is configured, isn't the URL that failed, and a
            // Cordova view exists.
            if (errorUrl != null && failingUrl != errorUrl && appView != null) {
                // 显示自定义错误页面
                runOnUiThread {
                    showErrorUrlPage(this@TZTJISWebLoginActivity, errorUrl)
                }
            } else {
                runOnUiThread {
                    showLoadError(
                        this@TZTJISWebLoginActivity,
                        description,
                        failingUrl,
                        errorCode
                    )
                }
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load, so a page with a certificate problem is never shown.
            handler?.cancel()
        }
    }

    inner class LoginWebChromeClient(engine: SystemWebViewEngine) :
        SystemWebChromeClient(engine) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent {
            val intent: Intent = Intent(
                context,
                TZTJISWebLoginActivity::class.java
            ).putExtra("url", url)
            return intent
        }

        /**
         * Returns the intent from createIntent; the caller still has to launch it.
         */
        @JvmStatic
        fun start(context: Context, url: String?): Intent {
            return createIntent(context, url)
        }

        /**
         * Loads the configured error page into the activity's Cordova view.
         */
        private fun showErrorUrl(activity: TZTJISWebLoginActivity, errorUrl: String) {
            activity.appView.showWebPage(errorUrl, false, true, null)
        }
    }
}
