/*
 * Opens each React Native host screen under TestRTNApplication and inspects the ReactRootView it
 * puts on screen, meaning its module name and launch properties. open starts a screen the way
 * callers do: it runs the screen's static start helper from a plain caller activity and builds the
 * activity from the intent that was fired. rootOf idles the main looper and takes the root view
 * out of the BaseReactFragment. The preview test also serves a zipped bundle from a local
 * MockWebServer and answers gateway calls through LocalGateway. It checks that the bundle is
 * unpacked into the files directory. Two small subclasses give the DefaultReactActivity and
 * BaseReactActivity bases a component name.
 */
package com.eldero.jmportal.rtn

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import bridge.LoginResult
import com.eldero.android.platform.crossplatform.rn.architecture.BaseReactActivity
import com.eldero.android.platform.crossplatform.rn.architecture.DefaultReactActivity
import com.eldero.jmportal.android.app.TestRTNApplication
import com.eldero.jmportal.base.base.BaseReactFragment
import com.eldero.jmportal.base.base.CommonReactActivity
import com.eldero.jmportal.business.channel.LocalGateway
import com.eldero.jmportal.business.channel.ui.ChannelPreviewActivity
import com.eldero.jmportal.business.jisuser.ui.JISReactLoginActivity
import com.eldero.jmportal.rtn.qrscan.TBMQRScanModule
import com.eldero.jmportal.rtn.router.TBMReactActivity
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.devsupport.interfaces.ErrorType
import com.facebook.react.devsupport.interfaces.RedBoxHandler
import com.facebook.react.devsupport.interfaces.StackFrame
import eventbus.EventPoster
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Views

/** The app's one RN screen, as a DefaultReactActivity subclass names it. */
internal class DemoDefaultReactActivity : DefaultReactActivity() {
    /**
     * The name returned here becomes the root view's jsModuleName, which
     * defaultReactActivityShowsItsComponent asserts.
     */
    override fun getAppComponentName() = "Demo"
}

/** The app's one RN screen, as a BaseReactActivity subclass names it (no redbox, no reports). */
internal class DemoBaseReactActivity : BaseReactActivity() {
    override val appName = "Demo"
    override val redBoxHandler = object : RedBoxHandler {
        override fun handleRedbox(title: String?, stack: Array<out StackFrame>?, errorType: ErrorType?) = Unit
        override fun isReportEnabled() = false
        override fun reportRedbox(context: Context?, title: String?, stack: Array<out StackFrame>?, sourceUrl: String?,
                                  listener: RedBoxHandler.ReportCompletedListener?) = Unit
    }
    override val jsExceptionHandler = JSExceptionHandler { }
}

/**
 * The React Native host screens opening under the app's own application (RTNApplication, whose
 * start loads the new-architecture entry point): each shows the root view of its component, with
 * the launch options the screen hands it. The JS engine is native, so no JS runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestRTNApplication::class, instrumentedPackages = ["com.eldero.jmportal.android.app"])
class ReactHostsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The screen that starts the host, as the router module and the channel pages start it. */
    private val caller by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    /** The screen that [start] starts from [caller], opened. */
    private fun <T : FragmentActivity> open(type: Class<T>, start: (Context) -> Unit): T {
        // start fires its intent from caller, and nextStartedActivity pops it off the caller's
        // queue. Each open therefore consumes one started intent, and the screen is built from it
        // and taken through setup.
        start(caller)
        return Robolectric.buildActivity(type, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /** The root view of the fragment tagged [tag] (or the only one) that the screen shows. */
    private fun rootOf(activity: FragmentActivity, tag: String? = null): ReactRootView {
        // Idling first lets fragment transactions committed during setup run. Without a tag, the
        // screen must host exactly one fragment, or single() throws.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = (if (tag != null) activity.supportFragmentManager.findFragmentByTag(tag)
        else activity.supportFragmentManager.fragments.single()) as BaseReactFragment
        val root = fragment.view as ReactRootView
        // A null parent would mean the fragment created its view without attaching it.
        assertNotNull("the root view is on screen", root.parent)
        return root
    }

    @Test
    fun routerScreenShowsTheComponentWithItsParams() {
        // The fragment is found by the component name, used as its tag. The params string reaches
        // the root view unparsed, as the params launch property.
        val root = rootOf(open(TBMReactActivity::class.java) { TBMReactActivity.start(it, "MineHome", "{\"tab\":2}", "mine", "push") }, "MineHome")
        assertEquals("MineHome", root.jsModuleName)
        assertEquals("{\"tab\":2}", root.appProperties!!.getString("params"))
    }

    @Test
    fun aScanCancelledOnTheRouterScreenPostsNoLoginResult() {
        // The generated qrcode module is initialised before scan is called, as PackageListTest
        // does before its scan test.
        com.eldero.android.app.router.impl.QrcodeModuleGenerated().initSpi(app)
        val screen = open(TBMReactActivity::class.java) { TBMReactActivity.start(it, "MineHome", "{\"tab\":2}", "mine", "push") }
        // A fresh context is resumed with the router screen, so scan starts its scanner from that
        // screen. A null promise is passed.
        TBMQRScanModule(ReactApplicationContext(app).apply { onHostResume(screen) }).scan(null)
        val scanner = shadowOf(screen).nextStartedActivityForResult
        // The subscription is opened before the cancelled result arrives, so any event posted in
        // response is captured. tryReceive drains only what is already buffered, and the channel
        // is cancelled afterwards.
        val events = EventPoster.getEvents().openSubscription()
        shadowOf(screen).receiveResult(scanner.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = generateSequence { events.tryReceive().getOrNull()?.event }.toList()
        events.cancel()
        assertTrue(posted.toString(), posted.none { it is LoginResult })
    }

    @Test
    fun commonScreenShowsTheComponentWithItsParams() {
        val root = rootOf(open(CommonReactActivity::class.java) { CommonReactActivity.start(it, "ServiceList", "{\"type\":1}", null) }, "ServiceList")
        assertEquals("ServiceList", root.jsModuleName)
        assertEquals("{\"type\":1}", root.appProperties!!.getString("params"))
    }

    @Test
    fun loginScreenShowsTheLoginComponent() {
        // JISReactLoginActivity.start returns an intent rather than firing one, so this screen is
        // built from that intent directly instead of through open.
        val screen = Robolectric.buildActivity(JISReactLoginActivity::class.java, JISReactLoginActivity.start(caller, "JISLogin")).setup().get()
        val root = rootOf(screen, "JISLogin")
        assertEquals("JISLogin", root.jsModuleName)
        assertTrue(root.appProperties!!.containsKey("statusBarHeight"))
    }

    @Test
    fun previewScreenUnpacksThePreviewBundleAndShowsTheSitesChannels() {
        val files = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        // The zip holds a single index.android.bundle whose content is a JS comment. That is
        // enough to follow the unpack path without running any JS.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.android.bundle")); it.write("// preview".toByteArray()) }
        }
        files.enqueue(MockResponse().setBody(Buffer().write(zip.toByteArray())))
        val gateway = LocalGateway(app)
        try {
            // LocalGateway answers are keyed by call name. previewInfo carries the site and the
            // bundle URL, and channelfirst carries the channel list and onlineFlag, where 1 must
            // come out as isSiteOnline true.
            gateway.answers["previewInfo"] = """{"success":true,"data":{"siteName":"Preview Site",
                "componentBuild":{"siteId":"440700","androidUrl":"${files.url("/preview.zip")}","version":"3"}}}"""
            gateway.answers["channelfirst"] = """{"flag":"f","onlineFlag":1,"channels":[{"id":"c1","name":"首页"}]}"""
            val screen = open(ChannelPreviewActivity::class.java) { ChannelPreviewActivity.start(it, "p42") }
            // The fragment appears only after the download and the gateway calls complete, so the
            // test waits with Views.idleUntil instead of relying on a single idle.
            Views.idleUntil({ screen.supportFragmentManager.fragments.isNotEmpty() }, 250)
            val root = rootOf(screen)
            assertEquals("PlatformProject", root.jsModuleName)
            val props = root.appProperties!!
            assertEquals("440700", props.getString("siteId"))
            assertEquals("Preview Site", props.getString("siteName"))
            assertEquals("p42", props.getString("previewId"))
            assertEquals(true, props.getBoolean("isSiteOnline"))
            assertTrue(props.getString("channels")!!.contains("c1"))
            assertEquals("// preview", app.filesDir.resolve("DraleRio/bundles/android/index.android.bundle").readText())
        } finally {
            // Both servers shut down even when an assertion fails.
            gateway.shutdown()
            files.shutdown()
        }
    }

    @Test
    fun defaultReactActivityShowsItsComponent() {
        val screen = Robolectric.buildActivity(DemoDefaultReactActivity::class.java).setup().get()
        // DefaultReactActivity places the root view directly in the content frame, not in a
        // fragment, so rootOf does not apply here.
        val root = screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
        assertEquals("Demo", root.jsModuleName)
    }

    @Test
    fun baseReactActivityShowsItsComponentAndAsksForTheOverlayPermission() {
        val screen = Robolectric.buildActivity(DemoBaseReactActivity::class.java).setup().get()
        val root = screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
        assertEquals("Demo", root.jsModuleName)
        // Setup must also fire the system overlay-permission settings screen as the next started
        // activity.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).nextStartedActivity.action)
    }
}
