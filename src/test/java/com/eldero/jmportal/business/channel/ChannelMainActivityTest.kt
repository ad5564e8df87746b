/*
 * Robolectric tests of the channel home. ReactHostApp stands in as the application and supplies a
 * React Native host that loads no packages. Each test gets a fresh LocalGateway whose answers are
 * keyed by interface id. One test follows the launcher into ChannelMainActivity and checks its
 * tabs, its per-site cache and the notice dialog. Others follow the debug menu to the demo grid
 * and check that DiagonalFlowGradientView stops animating while detached.
 */
package com.eldero.jmportal.business.channel

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.bridge.ChannelLauncher
import app.channel.ChannelCache
import app.config.AppConfig
import com.eldero.android.app.router.impl.ChannelModuleGenerated
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.channel.ui.ChannelMainActivity
import com.eldero.jmportal.business.channel.ui.DiagonalFlowGradientView
import com.eldero.jmportal.business.channel.ui.TestDemoActivity
import app.ui.dialog.SlidingBottomDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import reacthost.ReactHostProvider

/** The app's React Native hosting as the channel pages reach it: a host that runs no JS here. */
class ReactHostApp : Application(), ReactHostProvider {
    /**
     * A new host is built on every call, and bundleDir is not used. It offers no packages, turns
     * off developer support and uses the Hermes executor.
     */
    override fun getCommonReactNativeHost(bundleDir: String?): ReactNativeHost = object : ReactNativeHost(this) {
        override fun getPackages(): MutableList<ReactPackage> = mutableListOf()
        override fun getUseDeveloperSupport() = false
        override fun getJavaScriptExecutorFactory() = HermesExecutorFactory()
    }
}

/** The channel home as the channel launcher opens it, its channels served by a local gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReactHostApp::class)
class ChannelMainActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var gateway: LocalGateway

    @Before
    fun setUp() {
        // Site 320100 is the same id the launcher is given below and the key under which
        // ChannelCache is read.
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100", siteName = "Default"))
        // Runs the channel module's generated setup against the app before any service() lookup
        // below.
        ChannelModuleGenerated().onCreate(app)
        // A new gateway per test keeps answers and calls from carrying over, and its constructor
        // repoints the base URL.
        gateway = LocalGateway(app)
    }

    @After
    fun tearDown() = gateway.shutdown()

    @Test
    fun opensWithOneTabPerServedChannelAndShowsTheNotice() {
        // The channelfirst answer carries flag "f2" and two channels, c1 "首页" and c2 "我的", which
        // should become two tabs in that order.
        gateway.answers["channelfirst"] = """{"flag":"f2","onlineFlag":1,"channels":[
            {"name":"首页","firstpic":"","coltype":"1","havenew":"0","orderid":"1","backgroundImage":"",
             "type":"rn","hudongurl":"","hudongtype":"","channeltype":"1","compoundPic":"","id":"c1","propertyContent":""},
            {"name":"我的","firstpic":"","coltype":"1","havenew":"0","orderid":"2","backgroundImage":"",
             "type":"rn","hudongurl":"","hudongtype":"","channeltype":"1","compoundPic":"","id":"c2","propertyContent":""}]}"""
        // isopenqtx "1" asks for the notice dialog, with txtitle as its heading.
        gateway.answers["noticeParameter"] =
            """{"success":true,"message":"","code":"200","data":{"isopenqtx":"1","txtitle":"停机公告","txcontent":"今晚维护"}}"""

        service(ChannelLauncher::class)!!.startChannelMain(app, "320100", "Default")
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ChannelMainActivity::class.java, intent).setup().get()
        val tabs = activity.binding.tlChannel
        // Polls at most 200 times, idling the main looper and sleeping 20 ms, while either the
        // tabs or the dialog are still missing. Once both exist, the remaining passes do nothing.
        repeat(200) {
            if (tabs.tabCount == 0 || ShadowDialog.getLatestDialog() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        assertEquals(2, tabs.tabCount)
        val labels = (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.ViewIds.tab_tv)!!.text }
        assertEquals(listOf("首页", "我的"), labels)
        assertEquals(0, tabs.selectedTabPosition)
        // The cache holds the site's channels as text, so contains("c2") checks that the second
        // channel's id was stored.
        assertTrue("the channels are kept for the site", ChannelCache.getChannel("320100")!!.contains("c2"))
        assertEquals("f2", ChannelCache.getChannelFlag("320100"))
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("停机公告", notice.findViewById<TextView>(R.ViewIds.tv_notice_title)!!.text)
    }

    @Test
    fun debugButtonOpensTheMenuWhoseTestItemOpensTheDemoGrid() {
        // A site with no channels anywhere: the home opens without pages.
        val home = Intent(app, ChannelMainActivity::class.java).putExtra("siteId", "990000")
        // The gateway has no answers here, so every call it gets is answered with 404.
        val activity = Robolectric.buildActivity(ChannelMainActivity::class.java, home).setup().get()
        activity.binding.btnDebug.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the latest dialog is anything other than the sliding bottom
        // menu.
        val menu = ShadowDialog.getLatestDialog() as SlidingBottomDialog
        menu.findViewById<TextView>(R.ViewIds.tvVideoDebug)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TestDemoActivity::class.java.name, next.component!!.className)
        val demo = Robolectric.buildActivity(TestDemoActivity::class.java, next).setup().get()
        val grid = demo.findViewById<RecyclerView>(R.ViewIds.rvFun1)!!
        assertEquals(6, grid.adapter!!.itemCount)
    }

    /** The channel's flowing gradient stops sliding while its view is off the window and slides again once back. */
    @Test
    fun theFlowingGradientStopsWhenItsViewIsDetached() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = DiagonalFlowGradientView(activity)
        // animatedFraction is private, so reflection reads it. It is 0 when the gradient is not
        // sliding.
        val fraction = DiagonalFlowGradientView::class.java.getDeclaredField("animatedFraction").apply { isAccessible = true }
        activity.setContentView(view)
        (view.parent as android.view.ViewGroup).removeView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, fraction.getFloat(view), 0f)

        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // Once reattached and idled, the animation must have moved the fraction away from 0.
        assertNotEquals(0f, fraction.getFloat(view), 0f)
    }
}
