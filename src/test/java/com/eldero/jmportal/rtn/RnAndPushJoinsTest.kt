/*
 * Reaches the app's React Native modules the way JS does: by name, through PackageList's
 * TurboReactPackages, on a context whose current activity is a plain screen. Push handling is
 * driven through PushManager2. resolved turns a promise call into its value after idling the main
 * looper. The tests cover the push switch, the router's goRoot, manifest resolution of the React
 * screens, view manager creation, a tapped notification opened once the channel home starts, and a
 * single vivo push registration.
 */
package com.eldero.jmportal.rtn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.config.AppConfig
import app.util2.PushManager2
import com.eldero.android.jms.push.PushAgentTest
import com.eldero.android.jms.push.PushConfig
import com.eldero.jmportal.base.base.CommonReactActivity
import com.eldero.jmportal.business.channel.LocalGateway
import com.eldero.jmportal.business.channel.ui.ChannelMainActivity
import com.eldero.jmportal.business.jisuser.ui.JISReactLoginActivity
import com.eldero.jmportal.rtn.push.TBMPushModule
import com.eldero.jmportal.rtn.router.TBMRouterModule
import com.facebook.react.PackageList
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.garneren.lib.hybrid.PascWebviewActivity
import com.garneren.lib.hybrid.nativeability.WebStrategy
import com.vivo.push.PushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The React Native modules and push as the app's start joins them, each reached as JS or a tap reaches it. */
@RunWith(RobolectricTestRunner::class)
class RnAndPushJoinsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the screen is built on first use, and the context's current activity is that same
     * screen.
     */
    private val screen by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val context by lazy { ReactApplicationContext(app).apply { onHostResume(screen) } }

    /**
     * firstNotNullOf asks each TurboReactPackage for the name and takes the first module returned.
     * It throws NoSuchElementException when no package knows the name.
     */
    private fun module(name: String) =
        PackageList(app).packages.filterIsInstance<TurboReactPackage>().firstNotNullOf { it.getModule(name, context) }

    /** What [call] resolved its promise with. */
    private fun resolved(call: (PromiseImpl) -> Unit): Any? {
        val out = mutableListOf<Any?>()
        // Resolve records its first argument and reject records a marker string. single() then
        // fails the test if the promise settled zero times or more than once.
        call(PromiseImpl({ out += it.firstOrNull() }, { out += "rejected" }))
        shadowOf(Looper.getMainLooper()).idle()
        return out.single()
    }

    @Test
    fun isPushEnabledFollowsDisableAndEnable() {
        val push = module("DHRTNPush") as TBMPushModule
        // disablePush and enablePush each resolve true. isPushEnabled must read back the latest
        // switch: false after disable, true after enable.
        assertEquals(true, resolved { push.disablePush(it) })
        assertEquals(false, resolved { push.isPushEnabled(it) })
        assertEquals(true, resolved { push.enablePush(it) })
        assertEquals(true, resolved { push.isPushEnabled(it) })
    }

    @Test
    fun goRootReturnsToTheChannelHomeClearingThePagesAbove() {
        // goRoot resolves true and starts ChannelMainActivity from the context's current activity,
        // which is screen.
        assertEquals(true, resolved { (module("DHRTNRouter") as TBMRouterModule).goRoot(it) })
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(ChannelMainActivity::class.java.name, home.component!!.className)
        // With CLEAR_TOP, an existing home instance receives the intent and the activities above
        // it in the task are finished.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun reactScreensResolve() {
        for (screen in listOf(CommonReactActivity::class.java, JISReactLoginActivity::class.java)) {
            // A non-null resolveActivity shows that the manifest declares the screen.
            assertNotNull(screen.name, Intent(app, screen).resolveActivity(app.packageManager))
        }
    }

    @Test
    fun packageListViewManagersAreCreated() {
        // View managers from every package are gathered, including MainReactPackage's core ones,
        // so core names and app names are checked together.
        val names = PackageList(app).packages.flatMap { it.createViewManagers(context) }.map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("RCTImageView", "RCTText", "DHRTNFabricDemo")))
    }

    @Test
    fun tappedNotificationsPageOpensOnceWhenTheHomeIsUp() {
        val gateway = LocalGateway(app)
        try {
            // The tap is handled before any ChannelMainActivity exists. The web page must open
            // only once a home has started.
            PushManager2().handleClickAction(screen, Bundle().apply {
                putString("clickAction", "1")
                putString("webUrl", "https://page.example/notice/7")
            }, false)
            val home = Robolectric.buildActivity(ChannelMainActivity::class.java).setup().get()
            val page = shadowOf(home).nextStartedActivity
            assertEquals(PascWebviewActivity::class.java.name, page.component!!.className)
            assertEquals("https://page.example/notice/7", (page.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY) as WebStrategy).url)
            // A second home starts with nothing pending, so the first home consumed the page.
            assertNull(shadowOf(Robolectric.buildActivity(ChannelMainActivity::class.java).setup().get()).nextStartedActivity)
        } finally {
            gateway.shutdown()
        }
    }

    @Test
    fun vivoRegistersOnce() {
        // Points the BASE_URL metadata at PushAgentTest.server before push starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("BASE_URL", PushAgentTest.server.url("/").toString())
        // The vivo brand and manufacturer, with push off and no token yet sent, set up the path on
        // which this test counts registrations.
        ShadowBuild.setBrand("vivo")
        ShadowBuild.setManufacturer("vivo")
        PushConfig.sendTokenIsSuccess = false
        AppConfig.pushEnabled = false
        PushManager2().apply { preInit(app); init(app) }
        // One task at a time: a regId given on every turnOnPush would register again without end.
        val main = shadowOf(Looper.getMainLooper())
        // Runs main-looper tasks one at a time and sleeps 20 ms whenever the looper is idle, for
        // at most 250 rounds. It stops working once pushEnabled turns true. At worst that is about
        // 5 seconds of sleeping.
        repeat(250) { if (!AppConfig.pushEnabled) if (main.isIdle) Thread.sleep(20) else main.runOneTask() }
        assertTrue(AppConfig.pushEnabled)
        // Exactly one ACTION_RECEIVE broadcast means the app registered only once.
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == PushClient.ACTION_RECEIVE })
    }
}
