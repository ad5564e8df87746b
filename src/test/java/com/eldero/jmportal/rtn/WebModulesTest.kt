/*
 * Calls the request, location, user, web view and site modules by JS name on a
 * ReactApplicationContext whose current activity is a FragmentActivity. A MockWebServer serves as
 * the network base URL. setUp binds the server and points NetworkConfig at it before any module is
 * looked up, and tearDown shuts it down. result waits for a promise by idling the main looper in
 * rounds, since some modules settle only after network or location work completes. Each test then
 * checks what reached the server, the resolved value, or the activity that was started.
 */
package com.eldero.jmportal.rtn

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.http.NetworkConfig
import com.eldero.android.app.router.impl.JssdkModuleGenerated
import com.eldero.jmportal.business.jssdk.intent.JSSDKWebViewActivity
import com.facebook.react.TurboReactPackage
import com.facebook.react.PackageList
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.eldero.jmportal.base.widget.NewCordovaWebView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The request, location and user modules as the RN host calls them: by JS name, with a promise. */
@RunWith(RobolectricTestRunner::class)
class WebModulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var context: ReactApplicationContext
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Port 0 picks a free local port. The base URL is set from it so the modules' requests
        // reach this server.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
        context = ReactApplicationContext(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Makes activity the context's current activity, which is where the user, site and other
        // modules are expected to start screens.
        context.onHostResume(activity)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun module(name: String): NativeModule =
        PackageList(app).packages.filterIsInstance<TurboReactPackage>().firstNotNullOf { it.getModule(name, context) }

    /** Calls [call] with a promise and runs the main looper until it settles. */
    private fun result(before: () -> Unit = {}, call: (PromiseImpl) -> Unit): Any? {
        // The "unsettled" marker stays until the promise settles. A rejection stores "rejected:"
        // plus the message from the error map.
        var out: Any? = "unsettled"
        call(PromiseImpl({ out = it.firstOrNull() }, { out = "rejected:" + (it[0] as ReadableMap).getString("message") }))
        // before runs only after call, so simulated location fixes arrive once the module is
        // already asking for them.
        before()
        // Up to 200 rounds of idling followed by a 10 ms sleep, roughly 2 seconds. After that,
        // "unsettled" is returned unchanged.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (out != "unsettled") break
            Thread.sleep(10)
        }
        return out
    }

    @Test
    fun requestModuleCallsTheGatewayAndResolvesItsData() {
        // The envelope's data field is itself a JSON string. The module must parse it into a map,
        // so city reads back as Jiangmen.
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"city\":\"Jiangmen\"}"}"""))
        val request = module("DHRTNRequest") as com.eldero.jmportal.rtn.request.TBMRequestModule
        val answer = result { request.requestWelvitra(JavaOnlyMap.of("appId", "jmapp", "interfaceId", "weather", "bizContent", "{}", "header", ""), it) }
        assertEquals("Jiangmen", (answer as ReadableMap).getString("city"))
        val sent = server.takeRequest()
        assertTrue(sent.path!!, sent.path!!.startsWith("/api-gateway/welvitra-jags-server/interface/gateway.do"))
        // app_id may travel either in the query string or in the form body, so either place
        // passes.
        assertTrue(sent.requestUrl.toString(), sent.requestUrl!!.queryParameter("app_id") == "jmapp" || sent.body.readUtf8().contains("app_id=jmapp"))
    }

    @Test
    fun requestModuleRejectsWhenTheGatewayFails() {
        // A 500 answer must reject the promise. Only the "rejected:" prefix is checked, not the
        // message.
        server.enqueue(MockResponse().setResponseCode(500))
        val request = module("DHRTNRequest") as com.eldero.jmportal.rtn.request.TBMRequestModule
        val answer = result { request.requestWelvitra(JavaOnlyMap.of("appId", "jmapp", "interfaceId", "weather"), it) }
        assertTrue(answer.toString(), answer.toString().startsWith("rejected:"))
    }

    @Test
    @Config(shadows = [com.eldero.jmportal.business.jssdk.JiangmenGeocoder::class])
    fun locationModuleResolvesTheGeocodedPlace() {
        // Fine location permission is granted before the module asks for a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)!!
        val location = module("DHRTNLocation") as com.eldero.jmportal.rtn.location.TBMLocationModule
        val answer = result({
            // Every provider receives the same fix, so it arrives whichever provider the module
            // listens on.
            locations.allProviders.forEach { p ->
                shadowOf(locations).simulateLocation(Location(p).apply { latitude = 22.58; longitude = 113.08 })
            }
        }) { location.getLocation(it) } as ReadableMap
        // The JiangmenGeocoder shadow from the test config supplies the place names, so cityName
        // and address come from it.
        assertEquals("Jiangmen", answer.getString("cityName"))
        assertEquals("Jiangmen, Guangdong", answer.getString("address"))
        assertEquals(113.08, answer.getDouble("longitude"), 1e-9)
    }

    @Test
    fun userModuleOpensThePersonalCentreInTheWebContainer() {
        // The generated jssdk module is initialised before the user module opens the web
        // container.
        JssdkModuleGenerated().initSpi(app)
        (module("DHRTNUser") as com.eldero.jmportal.rtn.user.TBMUserModule).gotoPersonalCenterPage(PromiseImpl(null, null))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(JSSDKWebViewActivity::class.java.name, started.component!!.className)
        // The url extra must equal the jis_user_center_url string resource.
        assertEquals(app.getString(com.eldero.R.string.jis_user_center_url), started.getStringExtra("url"))
    }

    @Test
    fun webViewComponentLoadsItsSrcInACordovaWebView() {
        // An AppCompatActivity is made current, and the themed context is built on it, before the
        // view manager creates the web view component.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        context.onHostResume(host)
        @Suppress("UNCHECKED_CAST")
        val manager = PackageList(app).packages.filterNot { it is MainReactPackage }.flatMap { it.createViewManagers(context) }
            .first { it.name == "DHRTNWebViewComponent" } as SimpleViewManager<NewCordovaWebView>
        // The view is created with no initial props or state. updateProperties then applies src
        // the way a JS prop update would.
        val view = manager.createView(9, ThemedReactContext(context, host), null, null, JSResponderHandler())
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("src", "https://localhost/news.html")))
        // The Cordova web view is found inside the component by its id, and lastLoadedUrl shows
        // that src was loaded.
        val web = view.findViewById<android.webkit.WebView>(com.eldero.jmportal.base.R.Id.cordova_webview)!!
        assertEquals("https://localhost/news.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun siteModuleKeepsTheChosenSiteAndReopensTheChannelHome() {
        // The channel, version update and jisuser generated modules are initialised before the
        // site is saved.
        com.eldero.android.app.router.impl.ChannelModuleGenerated().initSpi(app)
        com.eldero.android.app.router.impl.Version_updateModuleGenerated().initSpi(app)
        com.eldero.android.app.router.impl.JisuserModuleGenerated().initSpi(app)
        // A single 500 answer is queued for whatever request the site change makes. The home is
        // still expected to open.
        server.enqueue(MockResponse().setResponseCode(500))
        val site = module("DHRTNSite") as com.eldero.jmportal.rtn.site.TBMSiteModule
        site.saveSiteInfo("""{"siteId":"440781","siteName":"Taishan"}""", PromiseImpl(null, null))
        var started: android.content.Intent? = null
        // Waits until the activity has started something and keeps that intent, because the home
        // may start after saveSiteInfo returns.
        testsupport.Views.idleUntil({ shadowOf(activity).nextStartedActivity?.also { started = it } != null }, 250)
        // The chosen site is kept in AppConfig.chooseSiteId, and the home receives the same id in
        // EXTRA_SITE_ID.
        assertEquals("440781", AppConfig.chooseSiteId)
        assertEquals(com.eldero.jmportal.business.channel.ui.ChannelMainActivity::class.java.name, started!!.component!!.className)
        assertEquals("440781", started!!.getStringExtra(com.eldero.jmportal.business.channel.ui.ChannelMainActivity.EXTRA_SITE_ID))
    }
}
