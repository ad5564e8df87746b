/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by a boolean intent
 * extra that start and launch put in. initView sets up the WebView and then picks the matching
 * text from CalvoNorPrefs.agreementData. It loads that text as a URL, or wraps it with wrapHtml
 * and loads it as markup. It sets the title from the same record. Both the system back action and
 * the back icon close the screen.
 */
package com.eldero.jmportal.business.agreement.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.addCallback
import app.lifecycle.BaseViewModel
import app.calvonor.CalvoNorPrefs
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.business.agreement.databinding.AgreementActivityWebviewBinding
import statusbar.StatusBarUtils2

/**
 * @Description: 统一展示隐私政策和用户协议
 */
class AgreementActivity : BaseJMPortalActivity<BaseViewModel, AgreementActivityWebviewBinding>() {

    override fun onReceive() {}
    override fun onTransmit() {}
    override fun initData() {}
    override fun initView() {
        super.initView()

        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true) // 设置状态栏颜色
        // WebView settings and clients are set before any load call, so they already apply to the
        // first page.
        binding.agreementWebview.settings.javaScriptEnabled = true // 支持js
        binding.agreementWebview.settings.javaScriptCanOpenWindowsAutomatically = true;
        binding.agreementWebview.settings.setSupportMultipleWindows(true);
        binding.agreementWebview.webViewClient = WebViewClient()
        binding.agreementWebview.webChromeClient = WebChromeClient()
        // Back always finishes the activity and does not step back through WebView history.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        // A missing extra defaults to false, so the privacy policy (secretConfig) is shown.
        val isUserAgreement = intent.getBooleanExtra("isUserAgreement", false)
        // A null agreementData or null field becomes "", which fails the prefix check and loads an
        // empty wrapped page.
        val html = if (isUserAgreement)
            CalvoNorPrefs.agreementData?.userAgreementContent ?: ""
        else
            CalvoNorPrefs.agreementData?.secretConfig ?: ""
        if (html.startsWith("http")) { // 内容是链接时直接加载
            binding.agreementWebview.loadUrl(html)
        } else { // 加载的一串字符串代码
            binding.agreementWebview.loadDataWithBaseURL("", wrapHtml(html), "text/html", "utf-8", "")
        }


        // This can be null when agreementData is null, and the title then shows no text.
        binding.tvAgreementWebviewTitle.text = if (isUserAgreement)
            CalvoNorPrefs.agreementData?.userAgreementName
        else
            CalvoNorPrefs.agreementData?.secretAgreementName

        binding.ivAgreementWebviewBack.setOnClickListener { finish() }
    }


    companion object {

        @JvmStatic
        fun start(context: Context, isUserAgreement: Boolean) {
            // start only forwards here, so both entry points set the same "isUserAgreement" key
            // that initView reads.
            launch(context, isUserAgreement)
        }

        @JvmStatic
        fun launch(context: Context, isUserAgreement: Boolean) {
            context.startActivity(Intent(context, AgreementActivity::class.java).apply {
                putExtra("isUserAgreement", isUserAgreement)
            })
        }
    }

    /**
     * The fragment is inserted unescaped between a styled head and a padded div, so plain text and
     * markup both render as HTML.
     */
    fun wrapHtml(html: String): String {
        val startHtml = ("<!DOCTYPE  html><head>" + "    <meta name='viewport'"
                + "          content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" + "    <meta charset=\"utf-8\">"
                + "    <style type=\"text/css\">body {"
                + "        padding: 0px;"
                + "        margin: 0px;"
                + "        font-family: KannadaSangamMN;"
                + "        font-color: #333333;"
                + "        word-wrap: break-word;"
                + "        overflow: auto;"
                + "        background: #FFFFFF;"
                + "        text-indent: 0em;" + "    }" + "    a {"
                + "        text-decoration: none;" + "    }" + "    * {"
                + "        -webkit-tap-highlight-color: rgba(0, 0, 0, 0);"
                + "    }</style></head><body id=\"par\"><br><div id='zoom'"
                + "     style='color: #333333;"
                + "position: relative;" + "line-height:21px;"
                + "width: inherit;" + "font-size: 15px; "
                + "padding-right:16px; padding-left: 16px; "
                + "position: relative; "
                + " width: inherit;" + "'>")
        return startHtml + html + "</div></body></html>"
    }

}
