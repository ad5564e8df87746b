/*
 * Runs the Request, GetLocation, Voice, Video, ChooseImage and WebViewUrl plugins from a page
 * against a MockWebServer. In @Before that server's URL becomes the app's base URL, so every
 * gateway or upload request lands on it and can be read back with takeRequest. Each test enqueues
 * the answer before calling, since the server replies in queue order. Flows that need a user, a
 * location fix or a picked file post a runnable to the main looper before call(). CordovaPage.call
 * idles that looper while polling, so the runnable runs after the exec is sent and before the
 * reply is awaited. Gateway answers wrap the plugin's data as a JSON string in the "data" field.
 */
package com.eldero.jmportal.business.jssdk

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.bridge.WebViewOpener
import app.config.AppConfig
import app.http.NetworkConfig
import com.eldero.android.app.router.impl.JssdkModuleGenerated
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.jssdk.intent.JSSDKWebViewActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.apache.cordova.CordovaActivity
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The request and location plugins called from a page, and the web containers opening a page. */
@RunWith(RobolectricTestRunner::class)
class JssdkWebContainerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun startApp() {
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100", appendUserAgent = "jmportal"))
        // Port 0 lets the system pick a free port. The chosen one comes back through server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // From here on, requests the app builds from its base URL go to the mock server.
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
    }

    @After
    fun stop() = server.shutdown()

    /** The active network reaches the internet, as the upload jobs check first. */
    private fun allowInternet() {
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        // The capability is set on connectivity.activeNetwork itself, so a check of the current
        // network's capabilities sees INTERNET.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /**
     * Each call builds a new CordovaActivity, loads ORIGIN and wraps it, so two calls give two
     * independent bridges. Tests that call a plugin more than once therefore keep one page in a
     * local.
     */
    private fun page() = CordovaPage(Robolectric.buildActivity(CordovaActivity::class.java).setup().get().apply { loadUrl(CordovaPage.ORIGIN) })

    @Test
    fun requestPluginCallsTheGatewayForThePage() {
        // The gateway's data is itself the JSON string {"temp":28}. The plugin is expected to hand
        // that inner object back, unwrapped, as the payload.
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"temp\":28}"}"""))
        // The arguments are passed as a page would give them: "jmapp", "weather", a params object
        // "{}" and false. Only the request path and the unwrapped answer are checked.
        val reply = page().call("Request", "requestWelviTra", "jmapp", "weather", "{}", false)!!
        assertEquals(28, JSONObject(reply.payload).getInt("temp"))
        assertTrue(server.takeRequest().path!!.startsWith("/api-gateway/welvitra-jags-server/interface/gateway.do"))
    }

    @Test
    fun requestPluginGetsAUrlWithTheParamsAndHeadersGiven() {
        server.enqueue(MockResponse().setBody("""[{"id":1}]"""))
        val url = server.url("/news/list").toString()
        // After the URL come the headers {"token":"t-1"}, the params {"page":"2"} and the method
        // "get". For a GET the params are expected in the query string, so page=2 is read from
        // requestUrl and the token from the headers.
        val reply = page().call("Request", "request", url, """{"token":"t-1"}""", """{"page":"2"}""", "get")!!
        assertEquals("[{\"id\":1}]", reply.payload)
        val sent = server.takeRequest()
        assertEquals("GET", sent.method)
        assertEquals("2", sent.requestUrl!!.queryParameter("page"))
        assertEquals("t-1", sent.getHeader("token"))
    }

    @Test
    fun requestPluginHandsBackAnObjectThatHoldsAList() {
        // This answer is a top-level object whose field holds an array, unlike the bare array
        // above. The payload must still parse as that object.
        server.enqueue(MockResponse().setBody("""{"list":[{"id":1}]}"""))
        val reply = page().call("Request", "request", server.url("/news/list").toString(), "{}", "{}", "get")!!
        assertEquals(1, JSONObject(reply.payload).getJSONArray("list").getJSONObject(0).getInt("id"))
    }

    @Test
    @Config(shadows = [JiangmenGeocoder::class])
    fun getLocationPluginAnswersThePlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)!!
        val page = page()
        // This is posted before call(), so the fixes are simulated only once call() idles the main
        // looper. Every provider gets one, whichever the plugin listens to. JiangmenGeocoder then
        // turns the point into the city and address checked below.
        Handler(Looper.getMainLooper()).post {
            locations.allProviders.forEach { shadowOf(locations).simulateLocation(Location(it).apply { latitude = 22.58; longitude = 113.08 }) }
        }
        val place = JSONObject(page.call("GetLocation", "getLocation")!!.payload)
        assertEquals("Jiangmen", place.getString("cityName"))
        assertEquals("Jiangmen, Guangdong", place.getString("detailAddress"))
    }

    @Test
    fun voicePluginRecordsAndUploadsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The nested data holds voicejson, which the plugin is expected to return as audioPath.
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"success\":true,\"data\":{\"voicejson\":\"https://files.test/v1.wav\"}}"}"""))
        allowInternet()
        val page = page()
        // startVoice must succeed first. stopVoice then ends the recording, uploads it as the
        // multipart field "audiofile" and answers the uploaded URL.
        assertTrue(page.call("Voice", "startVoice")!!.ok)
        val reply = JSONObject(page.call("Voice", "stopVoice")!!.payload)
        assertEquals("https://files.test/v1.wav", reply.getString("audioPath"))
        val upload = server.takeRequest().body.readUtf8()
        // "RIFF" opens a WAV file, so the body must carry the recorded audio and not just the
        // field name.
        assertTrue(upload.contains("name=\"audiofile\"") && upload.contains("RIFF"))
    }

    @Test
    @Config(shadows = [BusyMicrophone::class])
    fun voicePluginRecordsAtTheNextStartAfterTheMicrophoneFailedToStart() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"success\":true,\"data\":{\"voicejson\":\"https://files.test/v2.wav\"}}"}"""))
        allowInternet()
        val page = page()
        // The first start runs under the BusyMicrophone shadow, and its reply is ignored. The
        // second start must succeed and lead to a normal upload.
        page.call("Voice", "startVoice")
        assertTrue(page.call("Voice", "startVoice")!!.ok)
        assertEquals("https://files.test/v2.wav", JSONObject(page.call("Voice", "stopVoice")!!.payload).getString("audioPath"))
    }

    /** Once a bottom sheet shows, the user taps item [index]; the screen that starts hands [file] back. */
    private fun chooseInSheet(activity: android.app.Activity, index: Int, file: java.io.File) {
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // While no sheet is showing yet, the helper reposts itself and retries on the next idle.
        // It waits for the plugin to open the sheet without any fixed delay.
        if (sheet?.isShowing != true) {
            Handler(Looper.getMainLooper()).post { chooseInSheet(activity, index, file) }
            return
        }
        val list = sheet.window!!.decorView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dialog_list_rv)!!
        // Measure and layout give the RecyclerView a size. Without them it binds no view holders,
        // and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Tapping the item starts a picker or camera screen. Its result is delivered as RESULT_OK
        // with the file's Uri, as if the user had chosen that file.
        val started = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** [service] is asked for [action] by a page; the user picks a video in the sheet; the upload's answer. */
    private fun uploadFromSheet(service: String, action: String, index: Int, uploaded: String): JSONObject {
        allowInternet()
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"success\":true,\"data\":$uploaded}"}"""))
        // A 2048-byte file in the cache dir is the video the sheet hands back. Its content is
        // never checked.
        val video = java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { 7 }) }
        val activity = Robolectric.buildActivity(CordovaActivity::class.java).setup().get().apply { loadUrl(CordovaPage.ORIGIN) }
        val page = CordovaPage(activity)
        // This is posted before call(), so the sheet is handled once call() idles the looper.
        Handler(Looper.getMainLooper()).post { chooseInSheet(activity, index, video) }
        return JSONObject(page.call(service, action)!!.payload)
    }

    @Test
    fun videoPluginUploadsTheVideoPicked() {
        // Item 1 of the Video sheet is tapped. The plugin is expected to map videojson to
        // videoPath and send the file as "videofile".
        val reply = uploadFromSheet("Video", "chooseVideo", 1, """{\"videojson\":\"https://files.test/c1.mp4\"}""")
        assertEquals("https://files.test/c1.mp4", reply.getString("videoPath"))
        assertTrue(server.takeRequest().body.readUtf8().contains("name=\"videofile\""))
    }

    @Test
    fun chooseImagePluginUploadsTheVideoRecorded() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Item 0 of the ChooseImage sheet is tapped, with CAMERA granted. The file comes back and
        // is uploaded the same way as in the Video test.
        val reply = uploadFromSheet("ChooseImage", "chooseVideoAndPic", 0, """{\"videojson\":\"https://files.test/r1.mp4\"}""")
        assertEquals("https://files.test/r1.mp4", reply.getString("videoPath"))
        assertTrue(server.takeRequest().body.readUtf8().contains("name=\"videofile\""))
    }

    @Test
    fun webViewServiceOpensTheContainerWhichLoadsThePageAndClosesOnRequest() {
        // Registers the jssdk module's services, so that service(WebViewOpener::class) finds an
        // implementation.
        JssdkModuleGenerated().initSpi(app)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        service(WebViewOpener::class)!!.openWebView(host, "News", CordovaPage.ORIGIN)
        // openWebView starts the container from host. The intent it started is replayed into a
        // real JSSDKWebViewActivity.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(JSSDKWebViewActivity::class.java, intent).setup().get()
        // Idling lets the container's posted work, including the page load, run before
        // lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CordovaPage.ORIGIN, shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals("News", activity.binding.webviewTitle.text.toString())

        // A new CordovaPage wraps the container's own web view. closeWebView must reply ok and
        // leave the activity finishing.
        assertTrue(CordovaPage(activity).call("WebViewUrl", "closeWebView")!!.ok)
        assertTrue(activity.isFinishing)
    }
}
