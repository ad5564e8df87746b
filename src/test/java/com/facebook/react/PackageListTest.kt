/*
 * Tests the modules and view managers reachable through PackageList by JS name, each on a fresh
 * ReactApplicationContext resumed with a plain Activity. result settles a promise with a single
 * main-looper idle and returns either the resolved value or "rejected:" followed by the error
 * code. Work still pending after that idle would come back as "unsettled". The tests cover the
 * device storage and cache bridges, settings, router push and pop, the loading dialog, the push
 * switch, a demo adder, web view rejection, a view manager, the about page, the emitter, QR scan,
 * share and the update dialogs.
 */
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.config.AppConfig
import com.eldero.rtn.fabric.demo.FabricDemo
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.touch.JSResponderHandler
import java.io.File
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
import org.robolectric.shadows.ShadowDialog

/**
 * The React Native modules and view managers as the RN host reaches them: looked up by their JS
 * name in the package list, called with a promise, on a context whose current activity is an
 * open screen.
 */
@RunWith(RobolectricTestRunner::class)
class PackageListTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var context: ReactApplicationContext
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Each test gets a new context resumed with a new activity, so started intents and
        // finishing state belong to that test alone.
        context = ReactApplicationContext(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context.onHostResume(activity)
    }

    private fun module(name: String): NativeModule =
        PackageList(app).packages.filterIsInstance<TurboReactPackage>()
            .firstNotNullOf { it.getModule(name, context) }

    /** Calls [call] with a promise; gives what it resolved, or "rejected:<code>". */
    private fun result(call: (PromiseImpl) -> Unit): Any? {
        var out: Any? = "unsettled"
        // Unlike WebModulesTest, a rejection keeps the error map's code, not its message, and
        // there is only one idle before reading out.
        call(PromiseImpl({ out = it.firstOrNull() }, { out = "rejected:" + (it[0] as ReadableMap).getString("code") }))
        shadowOf(Looper.getMainLooper()).idle()
        return out
    }

    @Test
    fun deviceModuleGivesTheInstallsUuid() {
        // ANDROID_ID is set to a fixed value before the UUID is requested. Only non-emptiness and
        // an equal answer on a second call are asserted.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "2b3c4d5e6f708192")
        val device = module("DHRTNDevice") as com.eldero.jmportal.rtn.device.TBMDeviceModule
        val uuid = result { device.getUUID(it) } as String
        assertTrue(uuid, uuid.isNotEmpty())
        assertEquals(uuid, result { device.getUUID(it) })
    }

    @Test
    fun deviceBridgeStoresReadsAndRemovesItems() {
        val device = module("DHRTNDevice") as com.eldero.jmportal.rtn.device.TBMDeviceModule
        // generalBridge takes a JSON command with classify and method plus any extra fields. It
        // resolves a JSON string whose data.message holds the answer.
        fun bridge(method: String, extra: String) = JSONObject(result {
            device.generalBridge("""{"classify":"StorageBridge","method":"$method",$extra}""", it)
        } as String).getJSONObject("data").getString("message")
        bridge("setItem", """"key":"city","value":"Jiangmen"""")
        assertEquals("Jiangmen", bridge("getItem", """"key":"city""""))
        bridge("removeItem", """"key":"city"""")
        // After removeItem, getItem falls back to defValue, so the result is "none".
        assertEquals("none", bridge("getItem", """"key":"city","defValue":"none""""))
    }

    @Test
    fun deviceBridgeReportsAndClearsTheCache() {
        val device = module("DHRTNDevice") as com.eldero.jmportal.rtn.device.TBMDeviceModule
        // Writes 1500 zero bytes under cache/img. getCacheSize must report exactly that number, so
        // the cache has to be otherwise empty at this point.
        File(app.cacheDir, "img").apply { mkdirs() }.resolve("a.png").writeBytes(ByteArray(1500))
        fun call(method: String) = JSONObject(result {
            device.generalBridge("""{"classify":"SettingBridge","method":"$method"}""", it)
        } as String).getJSONObject("data")
        assertEquals(1500L, call("getCacheSize").getLong("size"))
        call("clearAppCache")
        // After clearAppCache the size must be zero, which means the file written above was
        // removed.
        assertEquals(0L, call("getCacheSize").getLong("size"))
    }

    @Test
    fun settingsModuleGivesAndClearsTheCacheSize() {
        val settings = module("DHRTNDeviceSettings") as com.eldero.jmportal.rtn.settings.TBMSettingsModule
        // Writes 800 bytes under cache/web. Here getCacheSize resolves a plain number rather than
        // a JSON string.
        File(app.cacheDir, "web").apply { mkdirs() }.resolve("page.html").writeBytes(ByteArray(800))
        assertEquals(800, result { settings.getCacheSize(it) })
        assertEquals(true, result { settings.clearCache(it) })
        assertEquals(0, result { settings.getCacheSize(it) })
    }

    @Test
    fun deviceBridgeRejectsWithoutParamsOrScreen() {
        val device = module("DHRTNDevice") as com.eldero.jmportal.rtn.device.TBMDeviceModule
        // An empty params string rejects with code -1. So does a well-formed command once
        // onHostDestroy has run on the context.
        assertEquals("rejected:-1", result { device.generalBridge("", it) })
        context.onHostDestroy()
        assertEquals("rejected:-1", result { device.generalBridge("""{"classify":"StorageBridge"}""", it) })
    }

    @Test
    fun routerPushOpensTheReactScreenAndPopClosesTheCurrentOne() {
        val router = module("DHRTNRouter") as com.eldero.jmportal.rtn.router.TBMRouterModule
        // push starts TBMReactActivity from the current activity. name, params and directoryName
        // travel as the extras componentName, params and directoryName.
        router.push(JavaOnlyMap.of("name", "MineHome", "params", "{\"tab\":2}", "directoryName", "mine"), PromiseImpl(null, null))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.eldero.jmportal.rtn.router.TBMReactActivity::class.java.name, started.component!!.className)
        assertEquals("MineHome", started.getStringExtra("componentName"))
        assertEquals("{\"tab\":2}", started.getStringExtra("params"))
        assertEquals("mine", started.getStringExtra("directoryName"))
        // pop finishes the current activity. That is still activity, because the started screen is
        // never built.
        router.pop(PromiseImpl(null, null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationModuleShowsAndHidesTheLoadingDialog() {
        val notification = module("DHRTNNotification") as com.eldero.jmportal.rtn.notification.TBMNotificationModule
        // showLoading resolves null and leaves a dialog showing. hideLoading also resolves null
        // and must dismiss that same dialog.
        assertEquals(null, result { notification.showLoading("Loading", it) })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(null, result { notification.hideLoading(it) })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pushModuleAnswersTheStoredSwitch() {
        // The stored switch is set directly, and isPushEnabled must resolve with it.
        AppConfig.pushEnabled = true
        assertEquals(true, result { (module("DHRTNPush") as com.eldero.jmportal.rtn.push.TBMPushModule).isPushEnabled(it) })
    }

    @Test
    fun demoModuleAdds() {
        // 2.0 plus 3.5 resolves as the Double 5.5.
        assertEquals(5.5, result { (module("DHRTNTBMDemo") as com.eldero.rtn.tbm.demo.TBMDemoModule).add(2.0, 3.5, it) })
    }

    @Test
    fun webviewModuleRejectsWithoutUrl() {
        val webview = module("DHRTNWebview") as com.eldero.jmportal.rtn.webview.TBMWebViewModule
        // A map holding only a title has no url, so the promise rejects with code -1.
        assertEquals("rejected:-1", result { webview.openWebview(JavaOnlyMap.of("title", "t"), it) })
    }

    @Test
    fun fabricDemoManagerCreatesItsViewAndSetsItsText() {
        // MainReactPackage's core managers are skipped. The cast is unchecked because the manager
        // is picked by name.
        @Suppress("UNCHECKED_CAST")
        val manager = PackageList(app).packages.filterNot { it is MainReactPackage }.flatMap { it.createViewManagers(context) }
            .first { it.name == "DHRTNFabricDemo" } as SimpleViewManager<FabricDemo>
        // The view is created with no initial props or state. The text prop is then applied as a
        // JS update would apply it, and read back from the view.
        val view = manager.createView(7, ThemedReactContext(context, activity), null, null, JSResponderHandler())
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("text", "Tide warning")))
        assertEquals("Tide warning", view.text.toString())
    }

    @Test
    fun aboutModuleOpensTheAboutPage() {
        // The generated about module is initialised first. openAbout then starts AboutUsActivity
        // from the current activity.
        com.eldero.android.app.router.impl.AboutModuleGenerated().initSpi(app)
        (module("DHRTNAboutApp") as com.eldero.jmportal.rtn.about.TBMAboutModule).openAbout()
        assertEquals(com.eldero.jmportal.business.about.AboutUsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun emitterModulePostsTheEventThatTheReactScreensHandToJs() {
        // Subscribing before emit captures the posted event. After the idle, tryReceive reads it
        // without blocking, and the !! fails the test if nothing was posted.
        val events = eventbus.EventPoster.getEvents().openSubscription()
        (module("DHRTNEmitter") as com.eldero.jmportal.rtn.emitter.TBMEmitterModule).emit("siteChanged", "{\"siteId\":\"440700\"}", null)
        shadowOf(Looper.getMainLooper()).idle()
        val event = events.tryReceive().getOrNull()!!.event as bridge.JsEvent
        events.cancel()
        assertEquals("siteChanged", event.eventName)
        assertEquals("{\"siteId\":\"440700\"}", event.data)
    }

    @Test
    fun qrScanModuleOpensTheScannerAndResolvesTheScannedCode() {
        com.eldero.android.app.router.impl.QrcodeModuleGenerated().initSpi(app)
        val scan = module("DHRTNQRScan") as com.eldero.jmportal.rtn.qrscan.TBMQRScanModule
        // All of this runs inside the promise call. scan must start QRCodeScanActivity for a
        // result with request code 101, and the StringPayload posted on the event bus is what the
        // module resolves with by the time result idles.
        val code = result {
            scan.scan(it)
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(com.eldero.jmportal.business.qrcode.QRCodeScanActivity::class.java.name, started.intent.component!!.className)
            assertEquals(101, started.requestCode)
            eventbus.EventPoster.postEvent(bridge.StringPayload("https://jm.example/site?id=7"))
        }
        assertEquals("https://jm.example/site?id=7", code)
    }

    @Test
    fun shareModuleSharesThroughTheShareServiceAndResolvesItsOutcome() {
        com.eldero.android.app.router.impl.ShareModuleGenerated().initSpi(app)
        val share = module("DHRTNShare") as com.eldero.jmportal.rtn.share.TBMShareModule
        // platform and success in the answer come from the share outcome. The OnekeyShare title
        // shows that the title reached the share.
        val answer = result { share.share(JavaOnlyMap.of("title", "Tide table", "url", "https://jm.example/tide", "platform", "Wechat"), it) } as ReadableMap
        assertEquals("Wechat", answer.getString("platform"))
        assertTrue(answer.getBoolean("success"))
        assertEquals("Tide table", cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().title)
    }

    @Test
    fun updateModuleShowsTheUpdateDialogOnTheScreen() {
        com.eldero.android.app.router.impl.Version_updateModuleGenerated().initSpi(app)
        // A new FragmentActivity is made the current activity before checkUpdate is called.
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        context.onHostResume(screen)
        (module("DHRTNUpdate") as com.eldero.jmportal.rtn.update.TBMUpdateModule).checkUpdate(JavaOnlyMap.of(
            "title", "2.2.0", "messageContent", "Tide alerts", "updateType", 1, "downloadUrl", "https://jm.example/app.apk"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(testsupport.Views.findText(dialog.window!!.decorView, "Tide alerts") != null)

        // The first dialog is dismissed before the second check, and getLatestDialog then returns
        // the dialog from the second call.
        dialog.dismiss()
        (module("DHRTNUpdate") as com.eldero.jmportal.rtn.update.TBMUpdateModule).checkUpdate(JavaOnlyMap.of(
            "title", "2.3.0", "messageContent", "Rain alerts", "downloadUrl", "https://jm.example/app.apk"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(testsupport.Views.findText(ShadowDialog.getLatestDialog().window!!.decorView, "Rain alerts") != null)
    }
}
