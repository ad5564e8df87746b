package app.versionupdate

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.http.NetworkConfig
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.versionupdate.R
import com.eldero.jmportal.business.versionupdate.spi.VersionUpdate
import java.io.File
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {
    private val server = MockWebServer()
    private val rnDownloads = AtomicInteger()

    /** A gateway whose latest version is 2.0.0: it answers from the version the app sends. */
    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/app.apk") return MockResponse().setBody("APK-BYTES")
                if (request.path == "/rn.zip") return MockResponse().setResponseCode(404).also { rnDownloads.incrementAndGet() }
                val form = ("http://gateway/?" + request.body.readUtf8()).toHttpUrl()
                if (form.queryParameter("interface_id") == "getSameVersionFlag") {
                    // The hot-update package: flag f2, version 2.
                    val rn = JSONObject().put("flag", "f2").put("weeksVersion", "2").put("androidUrl", server.url("/rn.zip").toString())
                    val data = JSONObject().put("success", true).put("code", 200).put("data", rn)
                    return MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", data.toString()).toString())
                }
                val biz = JSONObject(form.queryParameter("biz_content")!!)
                val data = if (biz.getString("version") == "2.0.0") JSONObject().put("hasnew", "0")
                else JSONObject().put("hasnew", "1").put("downloadurl", server.url("/app.apk").toString())
                    .put("updatemsg", JSONObject().put("newversion", "2.0.0").put("prompt", "修复已知问题"))
                val body = JSONObject().put("success", true).put("code", 200).put("data", data.toString())
                return MockResponse().setBody(body.toString())
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // What the application sets at its start, pointed at the local gateway.
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
    }

    @After
    fun stop() = server.shutdown()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun checkAs(versionName: String): FragmentActivity {
        AppConfig.setInitialization(Initialization(1, versionName, httpUrl = server.url("/").toString()))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VersionUpdate().checkVersionUpdate(activity, null, null)
        idleUntil {
            ShadowDialog.getLatestDialog()?.isShowing == true ||
                activity.supportFragmentManager.findFragmentByTag("VersionUpdateFragment") == null
        }
        assertEquals(1, server.requestCount)
        return activity
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        val activity = checkAs("1.0.0")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本v2.0.0", dialog.requireViewById<TextView>(R.ViewId.tv_update_title).text.toString())
        assertEquals("修复已知问题", dialog.requireViewById<TextView>(R.ViewId.tv_update_message).text.toString())

        dialog.requireViewById<Button>(R.ViewId.btn_update_positive).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jmportal.apk")
        assertEquals("APK-BYTES", apk.readText())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theSameVersionGetsNoDialog() {
        val activity = checkAs("2.0.0")
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(activity.supportFragmentManager.findFragmentByTag("VersionUpdateFragment"))
    }

    /** The hot-update package fails to download: the next check fetches it again, over the old bundle. */
    @Test
    fun aHotUpdateWhoseDownloadFailedIsFetchedAgainAtTheNextCheck() {
        AppConfig.setInitialization(Initialization(1, "2.0.0", httpUrl = server.url("/").toString()))
        val old = File(RuntimeEnvironment.getApplication().filesDir, "rn-old").apply { mkdirs() }
        File(old, "index.android.bundle").writeText("// old")
        AppConfig.rnOfflinePath = old.path + "/"
        repeat(2) {
            val check = CoroutineScope(Dispatchers.IO).launch { VersionUpdate().updateReactNative(null, null) }
            idleUntil { check.isCompleted }
        }
        assertEquals(2, rnDownloads.get())
    }
}
