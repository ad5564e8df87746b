/*
 * Robolectric tests of the web login screen: setup sets the app's Initialization, and
 * JISWebLoginActivity.start builds the intent the activity is opened with. The first test checks
 * the page address, the user-agent suffix and a bridge call to the UUID plugin. The second drives
 * the WebViewClient through a failed load and checks that refresh loads the failed address again.
 */
package com.eldero.jmportal.business.jisuser.ui

import android.provider.Settings
import android.view.View
import app.config.AppConfig
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.jssdk.CordovaPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JISWebLoginActivityTest {

    /** What the app's start does before a screen opens: the manifest's initializers, the context, the config. */
    private fun startApp() = RuntimeEnvironment.getApplication().also { app ->
        AppConfig.setInitialization(Initialization(7, "2.1.0", httpUrl = "http://127.0.0.1/", siteId = "320100", siteName = "Default"))
    }

    @Test
    fun loginPageLoadsAndReachesThePluginsThroughTheBridge() {
        val app = startApp()
        // A fixed ANDROID_ID makes the UUID plugin's answer predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")

        val intent = JISWebLoginActivity.start(app, CordovaPage.ORIGIN)
        val activity = Robolectric.buildActivity(JISWebLoginActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(CordovaPage.ORIGIN, shadowOf(activity.binding.webView).lastLoadedUrl)
        assertTrue(activity.binding.webView.settings.userAgentString.endsWith(AppConfig.appendUserAgent))
        // nameUUIDFromBytes derives a name-based UUID from the id's bytes, so the same id always
        // gives the same value. The plugin's payload is expected to be "s" followed by it.
        val uuid = java.util.UUID.nameUUIDFromBytes("a1b2c3".toByteArray()).toString()
        assertEquals("s$uuid", CordovaPage(activity).call("UUID", "getUUID")!!.payload)
    }

    @Test
    fun failedPageShowsTheErrorPanelAndRefreshRetriesIt() {
        val app = startApp()
        val activity = Robolectric.buildActivity(JISWebLoginActivity::class.java, JISWebLoginActivity.start(app, CordovaPage.ORIGIN)).setup().get()
        val web = activity.binding.webView
        // The shadow gives back the WebViewClient the activity installed, so its callbacks can be
        // called directly.
        val client = shadowOf(web).webViewClient

        // The error comes first and the finish second, the order a real failed load follows.
        // Together they must show the error panel.
        client.onReceivedError(web, android.webkit.WebViewClient.ERROR_CONNECT, "refused", "https://localhost/login.html")
        client.onPageFinished(web, "https://localhost/login.html")
        assertEquals(View.VISIBLE, activity.binding.errorRl.visibility)

        activity.binding.topRefreshIv.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The refresh reloads the address that failed, not CordovaPage.ORIGIN.
        assertEquals("https://localhost/login.html", shadowOf(web).lastLoadedUrl)
    }
}
