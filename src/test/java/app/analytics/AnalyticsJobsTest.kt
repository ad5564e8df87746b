/*
 * Robolectric tests that drive the real analytics service against a MockWebServer. setUp makes the
 * server the app's base address, and its dispatcher records every request in a queue; it can also
 * answer a set number of crash uploads with 500. awaitRequest pulls from that queue while idling
 * the main looper. The first test checks visit-depth counting, the signed depth report, the reset
 * of the count and the page start and end events. The second checks that a crash is written to a
 * file, kept when its first upload fails, then uploaded and removed at the next start.
 */
package app.analytics

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import app.enums.ShareChannel
import app.http.NetworkConfig
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The analytics jobs as the app starts them: the manifest's startup provider runs
 * AnalyticsInitializer, and the reports go to the app's base address, here a local server.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    /**
     * getAndDecrement tests the value before lowering it, so set(1) fails just the first crash
     * upload. Later uploads find zero or less and succeed.
     */
    private val failCrashUploads = AtomicInteger(0)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                if (request.path!!.endsWith("crashError") && failCrashUploads.getAndDecrement() > 0) {
                    return MockResponse().setResponseCode(500)
                }
                // Every other request gets this success body.
                return MockResponse().setBody("""{"code":"0","message":"ok","success":true}""")
            }
        }
        server.start()
        // server.url("/") ends in a slash, which trimEnd drops before the value is stored as the
        // base.
        NetworkConfig.setBaseUrl(app, server.url("/").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * The decoded body of the next request to [path] that holds [text], running the main looper
     * while waiting.
     */
    private fun awaitRequest(path: String, text: String): String {
        // This makes up to 200 polls of 50 ms, about 10 s in all. Each round idles the main looper
        // first so that work posted to it can run. A request that doesn't match is taken from the
        // queue and dropped.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val request = requests.poll(50, TimeUnit.MILLISECONDS)
            if (request != null && request.path!!.endsWith(path)) {
                // URLDecoder reads '+' as a space; escaping it first keeps real plus signs in the
                // decoded body.
                val body = URLDecoder.decode(request.body.readUtf8().replace("+", "%2B"), "UTF-8")
                if (body.contains(text)) return body
            }
        }
        fail("no request to $path with $text")
        // fail throws, so this line never runs; it is there because the function must end in a
        // String or a throw.
        throw AssertionError()
    }

    private val service get() = AnalyticsService.getInstance(app)

    @Test
    fun pageVisitsAreCountedAndPostedAtTheNextStartAndPageEventsArePosted() {
        // The count may carry over from earlier work, so the check is relative to it: two
        // activities taken through setup add exactly two.
        val before = AnalyticsStore.pageAccessDepth
        repeat(2) { Robolectric.buildActivity(ComponentActivity::class.java).setup() }
        assertEquals(before + 2, AnalyticsStore.pageAccessDepth)
        // Requests made before this point must not match the waits below.
        requests.clear()

        service.trackAppStart("广东省", "江门市", "launch")

        val depth = awaitRequest("/interface/point/report", "\"event_code\":\"visit_depth\"")
        // The depth report carries the count in use_time.
        assertTrue(depth, depth.contains("\"use_time\":${before + 2}"))
        // The depth report is signed for the same project as the other reports.
        val form = depth.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        assertEquals("jmuba", form["projectCode"])
        // For timestamp 100 and nonce ab, the expected sign is "100abjmuba".md5().
        assertEquals("${form["timestamp"]}${form["nonce"]}jmuba".md5(), form["sign"])
        // The count is cleared once the server has taken it.
        repeat(100) { if (AnalyticsStore.pageAccessDepth != 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The loop above waits up to 100 rounds of 20 ms for the count to reach zero.
        assertEquals(0, AnalyticsStore.pageAccessDepth)

        service.trackPageStart("/pages/home", "app-1", ShareChannel.APP, "广东省", "江门市", "首页")
        val start = awaitRequest("/interface/point/report", "\"pageName\":\"首页\"")
        // Start events carry buryPointType 1; the end event awaited below carries 4.
        assertTrue(start, start.contains("\"buryPointType\":1"))

        service.trackPageEnd("/pages/home")
        // org.json writes the slashes of the page path escaped.
        val end = awaitRequest("/interface/point/report", "\"buryPointType\":4")
        assertTrue(end, end.contains("\"pageAddress\":\"\\/pages\\/home\""))
    }

    @Test
    fun crashIsWrittenToAFileAndUploadedAtTheNextStart() {
        // This sets up the failed upload the later steps rely on.
        failCrashUploads.set(1)
        requests.clear()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // Crash handling must already be installed by startup, so the default handler is xCrash's.
        assertEquals("xcrash.JavaCrashHandler", handler.javaClass.name)
        // xCrash rethrows to the handler it replaced, or ends the process when there was none.
        handler.javaClass.getDeclaredField("defaultHandler").apply { isAccessible = true }
            .set(handler, Thread.UncaughtExceptionHandler { _, _ -> })

        // The handler is called directly rather than by throwing, so the test thread keeps
        // running.
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom at checkout"))

        // The upload right after the crash fails, so the log stays on disk.
        awaitRequest("/jmuba/crashError", "boom at checkout")
        val crashFiles = { CrashFileUtils.listFilesWithPrefix("crash") }
        repeat(50) { if (crashFiles().isEmpty()) Thread.sleep(20) }
        // The extra wait lets the failed upload's handling finish before the files are counted.
        Thread.sleep(200)
        val kept = crashFiles()
        assertEquals(1, kept.size)
        assertTrue(kept[0].readText().contains("boom at checkout"))

        service.trackAppStart("广东省", "江门市", "launch")

        val upload = awaitRequest("/jmuba/crashError", "boom at checkout")
        // The upload names the kept file in its multipart part and carries client_error.
        assertTrue(upload, upload.contains("filename=\"${kept[0].name}\"") && upload.contains("client_error"))
        repeat(50) { if (kept[0].exists()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // Once the upload succeeds, the file is deleted.
        assertFalse(kept[0].exists())
    }
}
