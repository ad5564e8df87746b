/*
 * Hosts a Cordova web container that opens a URL passed to launch() and frames it with a toolbar
 * holding back, close, refresh and optional share buttons. launch() packs the options into intent
 * extras, and onCreate reads them back. onCreate then runs CordovaActivity.init(), which calls
 * makeWebView() and createViews() to configure the layout's WebView and attach the custom clients,
 * and then loads the URL. CustomWebViewClient routes file, scheme and back links, tracks
 * failingUrl and errorShown, and updates the title and currentUrl after each page; refresh and
 * onPageStarted read and reset that state. CustomChromeClient hands video fullscreen to
 * enterFullscreen() and exitFullscreen(), which share customView, customViewContainer and
 * customViewCallback.
 */
package com.eldero.jmportal.business.jssdk.intent

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog

import download.FileDownloadListener

import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.business.jssdk.R
import com.eldero.jmportal.business.jssdk.databinding.JssdkWebview1Binding

import app.bridge.ShareAndPolicyBridge
import app.config.ApiKeys
import app.config.AppConfig
import app.log.Logger
import app.util.PackageUtils
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.onClickDebounced
import app.util.setVisibility
import app.util2.AnalyticsHelper
import app.util2.StringUtils2

import callback.ResponseCallback

import welvitra.request.ApkInfoRequestFactory

import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import org.json.JSONObject

import statusbar.StatusBarUtils2

/**
 * Description:自定义跳转链接使用的webview
 */
class JSSDKWebViewActivity : CordovaActivity() {
    /**
     * Resolved on first use, so the service is only looked up when the share button is pressed;
     * the share call is skipped if the service comes back null.
     */
    private val shareService by lazy {
        service(ShareAndPolicyBridge::class)
    }
    lateinit var binding: JssdkWebview1Binding

    /**
     * Title from the launch extras; when it is null or empty, onPageFinished fills the toolbar
     * with each page's own title instead.
     */
    private var title: String? = null
    private var url: String? = ""
    private var topType: String? = ""
    private var goBackFlag: String? = ""
    /**
     * URL of the last load error, kept so refresh can retry it; onPageStarted clears it once a
     * different page that is not the errorUrl starts loading.
     */
    private var failingUrl: String? = null
    /**
     * Set by CustomWebViewClient.onReceivedError, cleared by refresh, and read in onPageFinished
     * to decide whether the error layout is visible.
     */
    private var errorShown = false // 错误页面是否显示
    private var hasShare: Boolean = false
    private var customView: View? = null
    private var customViewContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * One shared MATCH_PARENT params object, used both for the video view inside its holder and
     * for the holder inside the decor view.
     */
    private val fullscreenParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var appClass: String? = ""
    private var shareTitle: String? = ""
    private var shareText: String? = ""
    private var shareUrl: String? = ""
    /**
     * Seeded from shareUrl and shareTitle, then overwritten by each finished page, so the share
     * button sends the page the user is on.
     */
    private var currentUrl: String = ""
    private var currentTitle: String = ""


    companion object {
        @JvmStatic
        fun launch(
            context: Context,
            title: String? = null,
            url: String?,
            topType: String = "",
            isgoback: String = "",
            hasShare: Boolean = false,
            shareTitle: String = "",
            shareText: String = "",
            shareUrl: String = "",
            appClass: String = ""
        ) {
            // Extra keys here must match the getStringExtra/getBooleanExtra keys in onCreate;
            // isgoback is read back into goBackFlag.
            val intent = Intent(context, JSSDKWebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("topType", topType)
            intent.putExtra("isgoback", isgoback)
            intent.putExtra("hasShare", hasShare)
            intent.putExtra("shareTitle", shareTitle)
            intent.putExtra("shareText", shareText)
            intent.putExtra("shareUrl", shareUrl)
            intent.putExtra("appClass", appClass)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before init() so the Cordova engine sees the extra user-agent text when it is set
        // up.
        preferences.set("AppendUserAgent",
            AppConfig.appendUserAgent)

        // Inflated before super.init(), because init() calls makeWebView() and createViews(), and
        // both use binding.webView.
        binding = JssdkWebview1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        super.init()
        StatusBarUtils2.setStatusBarColor(this,Color.WHITE,true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏字体颜色
        }
        AdjustResizeHelper.attach(this)
        
        setIsGrayscale()
        // All extras are read before initView(), since initView and reportAppInfo use title, url,
        // topType, goBackFlag and hasShare.
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        topType = intent.getStringExtra("topType")
        goBackFlag = intent.getStringExtra("isgoback")
        hasShare = intent.getBooleanExtra("hasShare", false)
        shareTitle = intent.getStringExtra("shareTitle")
        shareText = intent.getStringExtra("shareText")
        shareUrl = intent.getStringExtra("shareUrl")
        appClass = intent.getStringExtra("appClass")
        // Only appClass "2" turns on AppConfig.debuggable; any other value, including null, turns
        // it off.
        AppConfig.debuggable = "2" == appClass

        currentTitle = shareTitle ?: ""
        currentUrl = shareUrl ?: ""

        initView()
        Logger.info("url:$url", "devlog")
        loadUrl(url)
        // System back first walks the WebView history and only closes the activity when there is
        // nothing left to go back to.
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }
    }

    override fun createViews() {
        // The served Cordova builds the engine's clients from its preferences, so the engine is
        // set up before this page's clients replace its own (init() then skips this step).
        if (!appView.isInitialized) appView.init(cordovaInterface, pluginEntries, preferences)
        appView.getView().requestFocusFromTouch()
        // The casts assume the engine is a SystemWebViewEngine, which holds because makeWebView()
        // always builds one.
        binding.webView.webViewClient = CustomWebViewClient(appView.getEngine() as SystemWebViewEngine)
        binding.webView.webChromeClient = CustomChromeClient(appView.getEngine() as SystemWebViewEngine)
        // Downloads the page starts directly are handed to FileDownloadListener; links that end in
        // an office or archive suffix are handled earlier in shouldOverrideUrlLoading.
        binding.webView.setDownloadListener(FileDownloadListener(this))
    }

    override fun displayError(
        title: String?,
        message: String?,
        buttonText: String?,
        exit: Boolean
    ) {
        // The dialog text is fixed whatever title and message are passed. Confirming closes the
        // activity only when exit is true, and if building or showing the dialog throws, the
        // activity finishes at once.
        try {
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage("服务链接超时，请刷新重试！")
                .setCancelable(false)
                .setPositiveButton("确认") { dialogInterface, i ->
                    dialogInterface.dismiss()
                    if (exit) {
                        this.finish()
                    }
                }
                .show()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        // Cordova's own error path stores the URL for refresh and switches to the configured
        // errorUrl page. It does not set errorShown and shows no dialog.
        this.failingUrl = failingUrl
        val errorUrl = preferences.getString("errorUrl", null)
        // The failingUrl != errorUrl check stops a failing error page from reloading itself in a
        // loop.
        if (errorUrl != null && failingUrl != errorUrl && appView != null) {
            runOnUiThread { appView.showWebPage(errorUrl, false, true, null) }
        }
    }

    fun initView() {
        reportAppInfo()
        binding.topBackIv.onClickDebounced {
            // With isgoback "1" the back arrow closes the page at once; otherwise it behaves like
            // system back.
            if ("1" == goBackFlag) {
                finish()
            } else {
                goBackOrFinish()
            }
        }
        binding.topCloseIv.onClickDebounced {
            finish()
        }
        // 刷新按钮
        binding.topRefreshIv.onClickDebounced {
            // Without this reset, onPageFinished would keep the error layout visible even after a
            // successful reload.
            errorShown = false  // 重置错误状态，允许onPageFinished隐藏错误页面
            appView.view.visibility = View.VISIBLE
            // 如果有失败的URL，重新加载失败的URL；否则刷新当前页面
            val urlToReload = failingUrl
            // Retrying the failed URL matters because the WebView may be sitting on the errorUrl
            // page, and reload() would only reload that page.
            if (!urlToReload.isNullOrEmpty()) {
                binding.webView.loadUrl(urlToReload)
            } else {
                binding.webView.reload()
            }
        }
        // topType "1" hides the whole toolbar; any other value, including null, shows it.
        if ("1" == topType) {
            binding.topRl.visibility = View.GONE
        } else {
            binding.topRl.visibility = View.VISIBLE
        }
        if(title?.isNotEmpty() == true){
            binding.webviewTitle.text = title
            binding.webviewTitle.ellipsize = TextUtils.TruncateAt.MARQUEE // 跑马灯效果
            binding.webviewTitle.isSingleLine = true // 设置为单行显示
            binding.webviewTitle.isSelected = true // 必须为true才能自动滚动
            binding.webviewTitle.isFocusable = true // 需要获得焦点
            binding.webviewTitle.isFocusableInTouchMode = true // 支持触摸模式下获得焦点
        }
        // 添加自定义错误页面视图
        binding.errorRl.addView(
            LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, binding.errorRl, false)
        )
        // The share button stays in its layout default state unless hasShare is true. currentUrl
        // is passed both as the link and as a later argument, and the result callback is ignored.
        if(hasShare){
            binding.topShareIv.visibility = View.VISIBLE
            binding.topShareIv.onClickDebounced{
                shareService?.onShare(currentTitle,currentUrl,shareText ?: "",currentUrl,"", null){ _, _ ->
                    //ignore
                }
            }
        }
    }

    private fun reportAppInfo(){
        // Reports the opened URL and, on success, reads data.appIssueInfo.keyValue from the JSON
        // reply to send a page-view event with the stored province and city.
        ApkInfoRequestFactory.create("jmopennzjk","hqyymy")
            .addParam("appUrl",url)
            .addParam("udid","863654024080715")
            .request(object : ResponseCallback<String> {
                override fun onSuccess(data: String) {
                    try {
                        Logger.debug("hqyymy==onSuccess=$data", "devlog")
                        // Any parse failure, including a reply without a data object, lands in the
                        // catch and is only printed, so no page-view event is sent.
                        val json = JSONObject(data)
                        val dataObj: JSONObject = json.optJSONObject("data")
                        val appIssueInfo = dataObj.optJSONObject("appIssueInfo")
                        val keyValue = appIssueInfo?.optString("keyValue", "")
                        Logger.debug("hqyymy==keyValue=$keyValue", "devlog")
                        val province = ApiKeys.locationProvince
                        val city = ApiKeys.locationCity
                        AnalyticsHelper.reportPageView(url ?: "", keyValue ?: "", title ?: "", province, city)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Failures are ignored, so analytics never blocks or alters page loading.
                override fun onFailure(errorCode: Int, msg: String?) {
                }
            })
    }

    private fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun makeWebView(): CordovaWebView {
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.settings.apply {
            // 启用缩放功能
            setSupportZoom(true)
            // 启用内置缩放控制（双指缩放）
            builtInZoomControls = true
            // 隐藏缩放控制按钮（+/-按钮）
            displayZoomControls = false
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // LOAD_NO_CACHE makes every load, including refresh, go to the network instead of a
            // cached copy.
            setCacheMode(WebSettings.LOAD_NO_CACHE)
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            mediaPlaybackRequiresUserGesture = false
            savePassword = false
            allowFileAccess = false
            // 支持缩放屏幕大小适应
            useWideViewPort = true
        }

        val engine = SystemWebViewEngine(binding.webView)
        return CordovaWebViewImpl(engine)
    }

    private fun setFullscreenFlag(enable: Boolean) {
        // The parameter is inverted relative to the flag. Passing false sets FLAG_FULLSCREEN and
        // passing true clears it, which is why enterFullscreen passes false and exitFullscreen
        // passes true.
        val layoutParams = if (enable) {
            0
        } else {
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        window.setFlags(
            layoutParams,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    inner class CustomWebViewClient(engine: SystemWebViewEngine) : SystemWebViewClient(engine) {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Checks run in order: file suffix, then a trailing /back, then non-HTTP schemes. The
            // first two return true and stop the WebView from loading the URL.
            url?.let {
                // 支持多种文件格式的下载判断
                val isFile = it.endsWith(".xls") || it.endsWith(".doc") || it.endsWith(".ppt") ||
                             it.endsWith(".xlsx") || it.endsWith(".docx") || it.endsWith(".pptx") ||
                             it.endsWith(".rar") || it.endsWith(".zip")
                if (isFile) {
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setTitle("是否下载此附件？").setPositiveButton("确定"){ dialog, which ->
                        dialog.dismiss()
                        // Confirming the download hands the URL to whatever app handles
                        // ACTION_VIEW; the WebView itself never loads it.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }.setNegativeButton("取消"){ dialog, which ->
                        dialog.dismiss()
                    }.show()
                    return true
                }
                if (it.endsWith("/back")) {
                    finish()
                    return true
                }
                //其他外部链接，做下处理
                if (!it.startsWith("http://") && !it.startsWith("https://")) {
                    // An intent-style link is parsed with URI_INTENT_SCHEME and made browsable.
                    // Its component and selector are cleared so it can only resolve to apps that
                    // accept browsable intents, not a fixed target.
                    if(it.contains("alipays:")){
                        try {
                            val targetIntent = Intent.parseUri(it, Intent.URI_INTENT_SCHEME)
                            targetIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            targetIntent.component = null
                            targetIntent.selector = null
                            startActivity(targetIntent)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                        return true
                    }
                    // For these map schemes, a missing app yields a prompt and true. When the app
                    // is installed, the URL goes on to the generic ACTION_VIEW launch below.
                    if (it.startsWith("baidumap") && !PackageUtils.isAppInstalled("com.baidu.BaiduMap")) {
                        //未安装百度地图时提示
                        val builder = AlertDialog.Builder(view!!.context)
                        builder.setMessage("未检测到百度地图客户端，请安装后重试。").setPositiveButton("确定", null).show()
                        return true
                    }
                    if ((it.startsWith("androidamap") || it.startsWith("amapuri")) &&
                        !PackageUtils.isAppInstalled("com.autonavi.minimap")) {
                        //未安装高德地图时提示
                        val builder = AlertDialog.Builder(view!!.context)
                        builder.setMessage("未检测到高德地图客户端，请安装后重试。").setPositiveButton("确定", null).show()
                        return true
                    }
                    if (it.startsWith("qqmap") && !PackageUtils.isAppInstalled("com.tencent.map")) {
                        //未安装腾讯地图时提示
                        val builder = AlertDialog.Builder(view!!.context)
                        builder.setMessage("未检测到腾讯地图客户端，请安装后重试。").setPositiveButton("确定", null).show()
                        return true
                    }
                    // For any other non-HTTP scheme, an external app is opened. Failures, for
                    // example no app for the scheme, are only printed, and control still falls
                    // through to the Cordova default handling.
                    try {
                        val uri = Uri.parse(it)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            this@JSSDKWebViewActivity.failingUrl = failingUrl
            // errorShown is set on every error, even when the errorUrl page is shown, so the next
            // onPageFinished reveals the error layout.
            errorShown = true  // 标记错误页面已显示
            val errorUrl = preferences.getString("errorUrl", null)
            if (errorUrl != null && failingUrl != errorUrl && appView != null) {
                runOnUiThread(Runnable { appView.showWebPage(errorUrl, false, true, null) })
            } else {
                // 隐藏WebView并弹出错误提示
                runOnUiThread {
                    appView.view.visibility = View.GONE
                    // errorCode -2 is WebViewClient.ERROR_HOST_LOOKUP. For it, exit is false, so
                    // confirming leaves the activity open for refresh; any other code, such as -8
                    // for a timeout, closes the activity on confirm.
                    displayError("Application Error", "$description ($failingUrl)", "确认", errorCode != -2)
                }
            }
            // 上报页面加载失败信息
            AnalyticsHelper.reportLoadError(errorCode, description, failingUrl, title ?: "")
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            AnalyticsHelper.reportSslError(view, error)
            // Cancelling refuses the certificate, so pages with SSL errors never load. The error
            // is reported first.
            handler?.cancel()
        }
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // 根据错误状态显示或隐藏错误视图
            binding.errorRl.setVisibility(errorShown)
            if(title.isNullOrEmpty()){
                val pageTitle = view.title
                // Titles starting with "http" are skipped, so a URL is never shown in the toolbar
                // in place of a title.
                if (!pageTitle.isNullOrEmpty() && !pageTitle.startsWith("http")) {
                    currentTitle = pageTitle
                    binding.webviewTitle.text = view.title
                    binding.webviewTitle.ellipsize = TextUtils.TruncateAt.MARQUEE // 跑马灯效果
                    binding.webviewTitle.isSingleLine = true // 设置为单行显示
                    binding.webviewTitle.isSelected = true // 必须为true才能自动滚动
                    binding.webviewTitle.isFocusable = true // 需要获得焦点
                    binding.webviewTitle.isFocusableInTouchMode = true // 支持触摸模式下获得焦点
                }
            }
            // The close button only appears once there is history to go back to; with no history,
            // back already closes the page.
            binding.topCloseIv.setVisibility(view.canGoBack())
            if(!StringUtils2.isEmpty(url)){
                currentUrl = url
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // failingUrl survives only while the failed URL itself or the errorUrl page is
            // loading, so refresh retries a stale URL only until the user moves to another page.
            if (url != this@JSSDKWebViewActivity.failingUrl && url != preferences.getString("errorUrl", null)) {
                this@JSSDKWebViewActivity.failingUrl = null
            }
            AnalyticsHelper.reportEvent(title ?: "", url)
        }
    }

    inner class CustomChromeClient(engine: SystemWebViewEngine) : SystemWebChromeClient(engine) {
        override fun onProgressChanged(view: WebView, progress: Int) {
            super.onProgressChanged(view, progress)
        }

        /**
         * An empty full-size frame stands in as the loading view while a video prepares for
         * fullscreen.
         */
        override fun getVideoLoadingProgressView(): View {
            val frameLayout = FrameLayout(this@JSSDKWebViewActivity)
            frameLayout.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return frameLayout
        }

        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            enterFullscreen(view, callback)
        }

        override fun onHideCustomView() {
            exitFullscreen()
        }
    }

    private fun enterFullscreen(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Orientation switches to landscape even when a custom view is already showing; in that
        // case the new view is declined through its callback and the current one stays.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decorView = window.decorView
        // The cast assumes the decor view is a FrameLayout, which the holder is added to so it
        // covers the whole window.
        decorView as FrameLayout
        customViewContainer = FullscreenHolder(this)
        customViewContainer?.addView(view, fullscreenParams)
        decorView.addView(customViewContainer, fullscreenParams)
        customView = view
        setFullscreenFlag(false)
        // The callback is kept so exitFullscreen can tell the WebView the custom view was hidden.
        customViewCallback = callback
    }

    private fun exitFullscreen() {
        // Orientation is released before the null check, so even a hide with no custom view resets
        // it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (customView == null) {
            return
        }
        setFullscreenFlag(true)
        val decorView = window.decorView
        decorView as FrameLayout
        // Removing the holder also removes the video view inside it; the fields are nulled so the
        // next enterFullscreen is accepted.
        decorView.removeView(customViewContainer)
        customViewContainer = null
        customView = null
        customViewCallback?.onCustomViewHidden()
        binding.webView.visibility = View.VISIBLE
    }

    /**
     * Black backdrop behind fullscreen video.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        /**
         * Returning true consumes every touch that reaches the holder, so touches never pass
         * through to the page underneath.
         */
        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            return true
        }
    }

    // 设置应用的灰度效果
    fun setIsGrayscale() {
        // Grayscale is applied to the whole window only when AppConfig.initialized is true;
        // otherwise the decor view's hardware layer is turned off instead.
        if (AppConfig.initialized) {
            window.decorView.applyGrayscale()
        } else {
            window.decorView.disableHardwareLayer()
        }
    }
}
