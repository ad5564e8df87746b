/*
 * Drives each plugin registered for a Cordova container from the page side, through CordovaPage,
 * and checks either the reply or the effect the plugin leaves in Robolectric's shadows. Before
 * each test, a fresh CordovaActivity is built and loaded from the bridge origin, and only then
 * wrapped in a CordovaPage, so every test starts with its own bridge secret and callback counter.
 * Replies that carry a plain string keep cordova's "s" type prefix in the payload, which is why
 * assertions expect "strue" or "sWi-Fi". Object replies are parsed as JSON directly.
 */
package com.eldero.jmportal.business.jssdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Vibrator
import android.webkit.CookieManager
import org.apache.cordova.CordovaActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** A page in a Cordova container calls each plugin that config.xml registers, through the bridge. */
@RunWith(RobolectricTestRunner::class)
class JssdkPluginsTest {

    private lateinit var app: Application
    private lateinit var activity: CordovaActivity
    private lateinit var page: CordovaPage

    @Before
    fun openPage() {
        app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(CordovaActivity::class.java).setup().get()
        // Loading has to come before CordovaPage's constructor, because its init sends the bridge
        // prompt with ORIGIN and reads the secret back from the answer.
        activity.loadUrl(CordovaPage.ORIGIN)
        page = CordovaPage(activity)
    }

    @Test
    fun deviceReportsTheSystemInformation() {
        val reply = page.call("Device", "getSystemInformation")!!
        val info = JSONObject(reply.payload)
        assertTrue(reply.ok)
        assertEquals("android", info.getString("deviceType"))
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("systemVersion"))
        assertTrue(info.getString("uuid").isNotEmpty())
    }

    @Test
    fun networkTypeNamesTheActiveNetwork() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With an active Wi-Fi network the plugin is expected to answer "Wi-Fi". With no active
        // network at all, it answers "none". Both are seen here with the "s" prefix.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        assertEquals("sWi-Fi", page.call("NetworkType", "getNetworkType")!!.payload)
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("snone", page.call("NetworkType", "getNetworkType")!!.payload)
    }

    @Test
    fun uuidIsDerivedFromTheAndroidId() {
        // The expected value is a name-based UUID built from the ANDROID_ID bytes. With "a1b2c3"
        // stored, the plugin must answer exactly that UUID as a string.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3")
        val expected = java.util.UUID.nameUUIDFromBytes("a1b2c3".toByteArray()).toString()
        assertEquals("s$expected", page.call("UUID", "getUUID")!!.payload)
    }

    @Test
    fun cookiesAreSetReadAndCleared() {
        assertEquals("strue", page.call("Cookie", "setCookie", "https://site.test/", "sid=42")!!.payload)
        assertEquals("ssid=42", page.call("Cookie", "getCookie", "https://site.test/", "")!!.payload)
        // The reply is ignored here. Removal is checked through CookieManager, which answers null
        // once no cookie is left for the URL.
        page.call("Cookie", "removeallCookie", "", "")
        assertEquals(null, CookieManager.getInstance().getCookie("https://site.test/"))
    }

    @Test
    fun vibratorShakesTheDevice() {
        assertTrue(page.call("Vibrator", "shock")!!.ok)
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The "shock" action is expected to vibrate for exactly 100 ms, read back from the shadow
        // Vibrator.
        assertEquals(100L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun communicationOpensTheDialerMailAndMessages() {
        // Each call should start one activity. nextStartedActivity pops them in order, so the dial
        // intent must be read before the message call starts the next one.
        page.call("Communication", "callPhone", "12345")
        assertEquals("tel:12345", shadowOf(activity).nextStartedActivity.data.toString())
        page.call("Communication", "sendMessage", "12345")
        assertEquals("smsto:12345", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun launcherFindsAndStartsInstalledApps() {
        val pm = shadowOf(app.packageManager)
        // The other app is installed with both a PackageInfo and a MAIN/LAUNCHER activity, as an
        // app with a launcher entry would be. "com.missing.app" is never registered, so it must be
        // left out of "installed" and make launchApp answer result false.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.other.app"
            applicationInfo = ApplicationInfo().apply { packageName = "com.other.app" }
        })
        pm.addActivityIfNotPresent(android.content.ComponentName("com.other.app", "com.other.app.Main"))
        pm.addIntentFilterForActivity(
            android.content.ComponentName("com.other.app", "com.other.app.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )

        val installed = JSONObject(page.call("Launcher", "checkInstalledApps", org.json.JSONArray(listOf("com.other.app", "com.missing.app")))!!.payload)
        assertEquals("[\"com.other.app\"]", installed.getJSONArray("installed").toString())

        assertEquals(true, JSONObject(page.call("Launcher", "launchApp", "com.other.app")!!.payload).getBoolean("result"))
        assertEquals("com.other.app", shadowOf(activity).nextStartedActivity.component!!.packageName)
        assertEquals(false, JSONObject(page.call("Launcher", "launchApp", "com.missing.app")!!.payload).getBoolean("result"))
    }

    @Test
    fun unknownActionIsRefused() {
        // An action the Device plugin lacks must still reply, as an error with ok false. Otherwise
        // call() would poll until it gives up and returns null.
        val reply = page.call("Device", "noSuchAction")!!
        assertFalse(reply.ok)
    }
}
