/*
 * Hosts a Cordova web page in an activity whose layout supplies the WebView, a top bar with back,
 * close and refresh buttons, a title and an error panel. onCreate reads the routing extras,
 * inflates the binding and then calls Cordova's init(), which builds the engine through
 * makeWebView and createViews. createViews installs the inner WebViewClientImpl and
 * WebChromeClientImpl. Load errors pass through WebViewClientImpl into failingUrl and
 * hasLoadError, which the refresh button and onPageFinished read back. URL interception sends
 * attachments, a back link and non-web schemes away from the WebView, and loadAppInfo reports a
 * page view once its request returns.
 */
package com

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsetsController
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import callback.ResponseCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eldero.jmportal.business.jssdk.R
import com.eldero.jmportal.business.jssdk.databinding.JssdkWebview1Binding
import com.eldero.jmportal.business.jssdk.intent.AdjustResizeHelper
import app.util2.AnalyticsHelper
import app.util2.StringUtils2
import app.config.ApiKeys
import app.config.AppConfig
import download.FileDownloadListener
import kotlin.jvm.JvmField
import app.log.Logger
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import org.json.JSONObject
import welvitra.request.ApkInfoRequestFactory
import statusbar.StatusBarUtils2
import app.util.PackageUtils
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.onClickDebounced
import app.util.setVisibility

@Route(path = "/com/tztweb")
class TZTWebViewActivity: CordovaActivity() {

    /**
     * Last URL reported as failed; refresh reloads it instead of the current page, and
     * onPageStarted clears it once a different, non-error page starts loading.
     */
    private var failingUrl: String? = null
    /**
     * Set by the client's error callback and cleared by refresh; onPageFinished shows the error
     * panel while it is true.
     */
    private var hasLoadError = false

    /**
     * Filled by ARouter injection from the "url" extra; when it is left empty, onCreate falls back
     * to ApiKeys.currentUrl.
     */
    @JvmField
    @Autowired
    var url: String? = ""
    /**
     * Caller-supplied title; when it is null or empty, onPageFinished shows the page's own title
     * instead.
     */
    var title:String?=null
    /**
     * "1" hides the top bar; any other value shows it.
     */
    var hideTopBar:String?=""
    /**
     * "1" makes the top back button close the activity at once instead of stepping back through
     * WebView history.
     */
    var backAction:String?=""

    /**
     * Only "2" turns AppConfig.debuggable on in onCreate.
     */
    var appEnv:String=""

    /**
     * Inflated in onCreate before super.init(), because makeWebView and createViews both use it.
     */
    lateinit var binding: JssdkWebview1Binding

    /**
     * Called from Cordova's init() to build the web view. It wraps the layout's existing WebView
     * in a system engine rather than creating one, so the settings applied here stay on the view
     * Cordova drives. Caching is off, so each load goes to the network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun makeWebView(): CordovaWebView {

        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            //混合内容使用兼容模式
            mixedContentMode =  WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Media may play without a user tap.
            mediaPlaybackRequiresUserGesture=false
            setSavePassword(false)
        }
        return CordovaWebViewImpl(SystemWebViewEngine(binding.webView))

    }

    /**
     * Order matters here: injection must fill url and the flags before they are read, the
     * user-agent preference must be set before init() sets up the engine, and the binding must
     * exist before init() calls makeWebView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        AppConfig.debuggable = "2"==appEnv;
        preferences.set("AppendUserAgent", AppConfig.appendUserAgent)
        binding = JssdkWebview1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        super.init()
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true)
        //设置黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = window?.insetsController
            windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        AdjustResizeHelper.attach(this)
        // A URL left in ApiKeys.currentUrl is used once and then cleared, so a later launch
        // without an extra does not reopen it.
        if (StringUtils2.isEmpty(url)) {
            url=ApiKeys.currentUrl
            ApiKeys.currentUrl = ""
        }
        setIsGrayscale()
        initView()
        Logger.info("url:$url", "zhangsan")
        loadUrl(url)
        // System back walks WebView history first and closes the activity only when there is none.
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }
    }

    fun initView() {
        loadAppInfo()
        binding.topBackIv.onClickDebounced {
            if ("1"==backAction){
                finish()
            }else{
                goBackOrFinish()
            }
        }
        binding.topCloseIv.onClickDebounced {
            finish()
        }

        binding.topRefreshIv.onClickDebounced {
            // The error path hides the Cordova view, so refresh must show it again before loading.
            hasLoadError = false
            appView.view.visibility = View.VISIBLE
            // An empty failingUrl counts as none, and the current page is reloaded instead.
            val retryUrl = failingUrl?.takeIf { it.isNotEmpty() }
            if (retryUrl != null){
                binding.webView.loadUrl(retryUrl)
            }else{
                binding.webView.reload()
            }
        }
        binding.topRl.visibility = if ("1"==hideTopBar){
            View.GONE
        }else{
            View.VISIBLE
        }
        if (!title.isNullOrEmpty()){
            binding.webviewTitle.apply {
                text = title
                // A marquee only scrolls while the TextView is selected, hence isSelected together
                // with single-line mode.
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isSingleLine = true
                isSelected = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }

        // The error view takes the panel as parent for its layout params but is attached by
        // addView; onPageFinished toggles the panel from hasLoadError.
        binding.errorRl.addView(
            LayoutInflater.from(this).inflate(
                R.layout.jssdk_webview_errorview,
                binding.errorRl,
                false
            )
        )
    }

    /**
     * Requests app info for the current url and, on success, reads data.appIssueInfo.keyValue for
     * a page-view report. For {"data":{"appIssueInfo":{"keyValue":"k"}}} the key is "k", and a
     * missing appIssueInfo gives an empty key. Parse exceptions are only printed, and request
     * failures are ignored.
     */
    fun loadAppInfo(){
        ApkInfoRequestFactory.create("jmopennzjk","hqyymy")
            .addParam("appUrl", url)
            .addParam("udid", "863654024080715")
            .request(object : ResponseCallback<String> {
                override fun onSuccess(data: String) {
                    try {
                        Logger.debug("hqyymy==onSuccess"+"="+data)
                        val jsonObject = JSONObject(data)
                        val dataJson = jsonObject.optJSONObject("data")
                        val appIssueInfo = dataJson.optJSONObject("appIssueInfo")

                        val keyValue = appIssueInfo?.optString("keyValue","")
                        AnalyticsHelper.reportPageView(
                            url ?: "", keyValue ?: "", title ?: "",
                            ApiKeys.locationProvince,
                            ApiKeys.locationCity
                        )
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

                override fun onFailure(code: Int, message: String?) {

                }
            })
    }

    /**
     * Ignores the passed title, message and button text and always shows the same fixed notice,
     * which cannot be cancelled. Confirming closes the activity only when exit is true. If the
     * dialog cannot be shown, the activity finishes.
     */
    override fun displayError(title: String?, message: String?, button: String?, exit: Boolean) {
        try {
            AlertDialog.Builder(this)
                .setMessage("服务链接超时，请刷新重试！")
                .setCancelable(false)
                .setPositiveButton("确认") { dialog, _ ->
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

    /**
     * Records the failed URL and, when an "errorUrl" preference is set and differs from that URL,
     * shows that page instead. Unlike the client's handler, it neither sets hasLoadError nor shows
     * a dialog.
     */
    override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        this.failingUrl = failingUrl
        val topUrl = preferences.getString("errorUrl", null )
        if (topUrl != null && !failingUrl.equals(topUrl) && appView!=null) {
            runOnUiThread {
                appView.showWebPage(topUrl, false, true, null)
            }
        }
    }
    /**
     * Applies the grayscale helper to the whole window when AppConfig.initialized is true;
     * otherwise it calls the hardware-layer helper on the decor view.
     */
    fun setIsGrayscale(){

        if (AppConfig.initialized){
            applyGrayscale(window.decorView)
        }else{
            disableHardwareLayer(window.decorView)
        }
    }

    fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }
    override fun createViews() {
        // The served Cordova builds the engine's clients from its preferences, so the engine is
        // set up before this page's clients replace its own (init() then skips this step).
        if (!appView.isInitialized) appView.init(cordovaInterface, pluginEntries, preferences)
        appView.view.requestFocusFromTouch()
        // The replacement clients wrap the engine created by makeWebView, so init must have run
        // first; the casts fail if a different engine type is used.
        binding.webView.setWebViewClient(WebViewClientImpl(appView.engine as SystemWebViewEngine))
        binding.webView.setWebChromeClient(WebChromeClientImpl(appView.engine as SystemWebViewEngine))
        binding.webView.setDownloadListener(FileDownloadListener(this))
    }

    /**
     * Extends Cordova's client with this page's error display, title handling, SSL policy and URL
     * routing. It reads and writes the activity's failingUrl and hasLoadError.
     */
    inner class WebViewClientImpl(engine: SystemWebViewEngine) : SystemWebViewClient(engine) {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            this@TZTWebViewActivity.failingUrl = failingUrl
            hasLoadError = true
            val topUrl = preferences.getString("errorUrl", null )
            // Comparing against the error page itself stops a failing error page from being
            // reloaded in a loop.
            if (topUrl != null && failingUrl != topUrl && appView!=null) {
                runOnUiThread {
                    appView.showWebPage(topUrl, false, true, null)
                }
            } else {
                runOnUiThread {
                    appView.view.visibility = View.GONE
                    // exit is false only for a host lookup error. A DNS failure therefore leaves
                    // the activity open for the refresh button, while other errors close it after
                    // the dialog.
                    displayError("Application Error", "$description ($failingUrl)", "确认",errorCode!=WebViewClient.ERROR_HOST_LOOKUP)
                }
            }
            AnalyticsHelper.reportLoadError(errorCode, description, failingUrl, title ?: "")
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            // Keeps failingUrl while the failed page or the error page loads, so refresh on the
            // error page still retries the original: A fails, errorUrl E loads, and failingUrl
            // stays A.
            if (url != this@TZTWebViewActivity.failingUrl && url != preferences.getString("errorUrl", null)) {
                this@TZTWebViewActivity.failingUrl = null
            }
            AnalyticsHelper.reportEvent(title ?: "", url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // After every load, success or failure, hasLoadError decides whether the error panel
            // is visible.
            binding.errorRl.setVisibility(hasLoadError)
            if (title.isNullOrEmpty()){
                // A title starting with "http" is taken as the URL standing in for a missing title
                // and is skipped.
                if (!view.title.isNullOrEmpty() && !view.title!!.startsWith("http")){
                    binding.webviewTitle.apply {
                        text = view.title
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                        isSingleLine = true
                        isSelected = true
                        isFocusable = true
                        isFocusableInTouchMode = true
                    }
                }
            }
            // The close button is offered only when there is history to go back through.
            binding.topCloseIv.setVisibility(view.canGoBack())
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            AnalyticsHelper.reportSslError(view, error)
            // Every SSL error is reported and the load cancelled, so no page loads past it.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let {
                // Suffix matching is case-sensitive and sees the whole URL: "f.zip" matches, but
                // "f.ZIP" and "f.zip?v=1" do not. A match asks before handing the URL to another
                // app and keeps it out of the WebView.
                if (url.endsWith(".xls")||url.endsWith(".doc")||
                    url.endsWith(".ppt")||url.endsWith(".xlsx")||
                    url.endsWith(".docx")||url.endsWith(".pptx")||
                    url.endsWith(".rar")||url.endsWith(".zip")
                   ){
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setTitle("是否下载此附件？")
                        .setPositiveButton("确定",object : DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                this@TZTWebViewActivity.startActivity(intent)
                            }

                        })
                        .setNegativeButton("取消",object : DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                            }

                        })
                        .show()
                    return true
                }
                // A URL ending in "/back" closes the activity instead of loading.
                if (url.endsWith("/back")){
                    finish()
                    return true
                }
            }
            // For non-web schemes, URLs containing "alipays:" open as intents, and map schemes
            // whose app is missing get a notice. All others, including map schemes whose app is
            // installed, go to ACTION_VIEW.
            if (url!=null&&!url.startsWith("http://")&&!url.startsWith("https://")){
                if (url.contains("alipays:")){
                    // 用支付宝客户端打开页面。
                    try {
                        val intent =
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // The browsable category with a cleared component and selector limits the
                        // parsed intent to activities that accept browsable links.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (e:Exception) {
                        e.printStackTrace();
                    }
                    return true
                }else if (url.startsWith("baidumap")&&!PackageUtils.isAppInstalled("com.baidu.BaiduMap")){
                    //未安装百度地图客户端
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setMessage("未检测到百度地图客户端，请安装后重试。")
                        .setPositiveButton("确定", null)
                        .show()
                    return true
                }else if((url.startsWith("androidamap")||url.startsWith("amapuri"))&&!PackageUtils.isAppInstalled("com.autonavi.minimap")){
                    //未安装高德地图客户端
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setMessage("未检测到高德地图客户端，请安装后重试。")
                        .setPositiveButton("确定", null)
                        .show()
                    return true
                }else if(url.startsWith("qqmap")&&!PackageUtils.isAppInstalled("com.tencent.map")){
                    //未安装腾讯地图客户端
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setMessage("未检测到腾讯地图客户端，请安装后重试。")
                        .setPositiveButton("确定", null)
                        .show()
                    return true
                }else{
                    try {
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // If no app handles the scheme, the exception is printed and the call
                        // falls through to Cordova's default handling.
                        startActivity(intent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            // http and https URLs, and any non-web URL that reached the last branch, get Cordova's
            // default decision.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Adds no behaviour beyond Cordova's chrome client.
     */
    inner class WebChromeClientImpl(engine: SystemWebViewEngine) : SystemWebChromeClient(engine) {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
}
