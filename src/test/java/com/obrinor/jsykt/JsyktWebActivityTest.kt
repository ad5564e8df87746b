/*
 * Opens the transit-card web page under Robolectric and checks the address its WebView loads and
 * the jstClient bridge calls the page can make. open sets the activity class on any given intent,
 * runs it through setup and returns the activity with its WebView. The bridge is taken from the
 * WebView's shadow, and its answers are read back as the last evaluated JavaScript.
 */
package com.obrinor.jsykt

import android.content.Intent
import android.webkit.WebView
import com.obrinor.jsykt.ui.JsyktWebActivity
import com.obrinor.jsykt.ui.bridge.JsBridge
import com.obrinor.jsykt.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The transit-card page: its address, and the page's calls through `jstClient`. */
@RunWith(RobolectricTestRunner::class)
class JsyktWebActivityTest {

    private fun open(intent: Intent = Intent()): Pair<JsyktWebActivity, WebView> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(JsyktWebActivity::class.java, intent.setClass(app, JsyktWebActivity::class.java)).setup().get()
        return activity to activity.findViewById<WebView>(R.id.webview_jsykt)!!
    }

    @Test
    fun withoutAnAddressTheHomeSettingLoads() {
        val (_, web) = open()
        // Without a url extra, the home address is loaded.
        assertEquals("http://127.0.0.1:8080/#/home", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun pageLoginGetsTheSessionTokenAndCloseEndsTheScreen() {
        // The token must be stored before the page opens.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setToken("t1")
        val (activity, web) = open(Intent().putExtra("url", "http://127.0.0.1:1/card").putExtra("appID", "app9"))
        assertEquals("http://127.0.0.1:1/card", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("jstClient") as JsBridge

        bridge.login()
        // The login answer is posted to the main looper, so idling runs it. It carries the stored
        // token and the appID extra.
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:userLogin('t1','app9')", shadowOf(web).lastEvaluatedJavascript)

        bridge.close()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cardCallsWithoutAWalletServiceTellThePageSo() {
        val (_, web) = open(Intent().putExtra("url", "http://127.0.0.1:1/card"))
        (shadowOf(web).getJavascriptInterface("jstClient") as JsBridge).querySeId()
        ShadowLooper.idleMainLooper()
        // No wallet service is bound, so the page is told code -999 with a message.
        assertEquals("javascript:querySeId('{\"resultCode\":\"-999\",\"resultMsg\":\"钱包服务未连接\"}')", shadowOf(web).lastEvaluatedJavascript)
    }
}
