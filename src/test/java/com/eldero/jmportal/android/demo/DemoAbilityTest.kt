/*
 * Exercises the demo app's ability screens one at a time in Robolectric: the hub list, key-value
 * storage, random strings, the crypto tabs, image compression, permissions, a gateway request,
 * file download and picking, dialling, location and voice recording. Each screen is built directly
 * and driven through its view binding. click moves the main looper past the tap debounce, and
 * waitFor keeps idling the looper while background work finishes. Only the tests that need the
 * MockWebServer start it, and each shadow (location manager, media player, permissions) is primed
 * before the step that reads it.
 */
package com.eldero.jmportal.android.demo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.http.NetworkConfig
import com.eldero.jmportal.android.demo.ui.JMportalAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.DeviceAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.FileAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.LocationAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.MultimediaAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.NetworkAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.PermissionsAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.StorageAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.EncryptAndDecryptAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.MultimediaProcessingAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.StringsAbilityActivity
import crypto.demo.CryptoFragment
import crypto.demo.Sm3Fragment
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DemoAbilityTest {

    /**
     * A getter, so the application is read again on each use rather than captured when the
     * instance is made.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    // As at the app's start: the startup providers run and the context holder is set.
    @Before
    fun start() {
    }

    @After
    fun stop() = server.shutdown()

    /** A tap, then time past the 500 ms in which the app ignores a second tap on the same view. */
    private fun click(view: View) {
        view.performClick()
        // Advancing 600 ms of looper time passes the 500 ms window, so the next click in the same
        // test is not ignored.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    /** Runs the main looper until done() holds, while background work (IO, threads) goes on. */
    private fun waitFor(done: () -> Boolean) {
        // The limit is 10 seconds of real time. Each round advances looper time by 50 ms and
        // sleeps 20 ms so that other threads can post their results.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // done() is checked again after the loop, so a timeout fails with this message.
        assertTrue("condition not met in time", done())
    }

    private fun RecyclerView.row(position: Int): View {
        // Laying the list out at 1080 by 1920 makes it bind view holders. A row outside that
        // height has none, and the !! then throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun hubListsTheAbilitiesOfTheCheckedGroupAndOpensTheTappedOne() {
        val activity = Robolectric.buildActivity(JMportalAbilityActivity::class.java).setup().get()
        val list = activity.binding.rvAbilityList
        // The first group starts checked and lists eight abilities; row 2 opens the network
        // screen.
        assertEquals(8, list.adapter!!.itemCount)

        click(list.row(2))
        assertEquals(NetworkAbilityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Checking the second group swaps the list to its three tools, and the first of them opens
        // the encryption screen.
        click(activity.binding.rvAbilityClassify.row(1))
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("加密工具", (list.row(0) as TextView).text)
        click(list.row(0))
        assertEquals(EncryptAndDecryptAbilityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun storageSavesReadsAndDeletesAValueByKey() {
        val binding = Robolectric.buildActivity(StorageAbilityActivity::class.java).setup().get().binding
        binding.etKey.setText("city")
        binding.etValue.setText("Nanjing")
        click(binding.tvSave)
        // The value field is cleared so that the read must refill it from storage.
        binding.etValue.setText("")

        click(binding.tvRead)
        assertEquals("Nanjing", binding.etValue.text.toString())

        click(binding.tvDelete)
        click(binding.tvRead)
        // After the delete, a read finds nothing and toasts instead of filling the field.
        assertEquals("对应该key未存储数据", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stringsGeneratesSixteenLettersOrDigits() {
        val binding = Robolectric.buildActivity(StringsAbilityActivity::class.java).setup().get().binding
        click(binding.tvGenerate)
        // The expected text is a fixed label, a newline, then exactly 16 ASCII letters or digits.
        assertTrue(binding.tvRandomStrings.text.matches(Regex("随机字符串：\n[A-Za-z0-9]{16}")))
    }

    @Test
    fun encryptTabsDecryptWhatTheyEncryptAndSm3Digests() {
        val activity = Robolectric.buildActivity(EncryptAndDecryptAbilityActivity::class.java).setup().get()
        // There are five tabs. Each one is selected in turn and the looper idled, so its fragment
        // has a view before its binding is used.
        assertEquals(5, activity.binding.vpContainer.adapter!!.itemCount)
        for (fragment in activity.fragments) {
            activity.binding.vpContainer.setCurrentItem(activity.fragments.indexOf(fragment), false)
            shadowOf(Looper.getMainLooper()).idle()
            val binding = (fragment as CryptoFragment).binding
            binding.etInput.setText("abc")
            click(binding.tvEncrypt)
            // SM3 is a digest with no decrypt, so its tab is checked against a fixed output for
            // "abc". Every other tab must change the text and decrypt it back.
            if (fragment is Sm3Fragment) {
                assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", binding.etCipher.text.toString())
            } else {
                val tab = fragment.javaClass.simpleName
                assertTrue(tab, binding.etCipher.text.isNotEmpty() && binding.etCipher.text.toString() != "abc")
                click(binding.tvDecrypt)
                assertEquals(tab, "解密结果：abc", binding.tvPlain.text.toString())
            }
        }
    }

    /**
     * NATIVE graphics mode gives real bitmap encoding, so the compressed file's size means
     * something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageCompressionShrinksTheDemoImageUnderFiveKb() {
        val activity = Robolectric.buildActivity(MultimediaProcessingAbilityActivity::class.java).setup().get()
        // Compression waits until the screen has copied its demo image into files/demo with some
        // content.
        val copied = File(activity.filesDir, "demo/image_demo.png")
        waitFor { copied.length() > 0 }

        click(activity.binding.tvCompressImage)
        waitFor { activity.binding.ivProcessingResult.drawable != null }
        // single() requires the compressor to have written exactly one file into cache/compressor.
        val compressed = File(activity.cacheDir, "compressor").listFiles()!!.single()
        // The file must be between 1 and 5 * 1024 = 5120 bytes.
        assertTrue(compressed.length() in 1..5 * 1024)
    }

    @Test
    fun permissionsRequestAsksTheSystemAndReportsTheAnswer() {
        val activity = Robolectric.buildActivity(PermissionsAbilityActivity::class.java).setup().get()
        click(activity.binding.tvCameraPermission)
        // The reason dialog first, then the system request.
        org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .filterIsInstance<androidx.appcompat.app.AlertDialog>().last()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's record of the request carries the request code that the callback must be
        // answered with.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // The permission is granted in the shadow first; the result is then delivered by hand with
        // 0, which is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您已允许本应用使用该权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkRequestGoesToTheGatewayAtTheBaseUrlAndShowsItsData() {
        // The gateway envelope's data is a JSON string, and the screen shows it after its label.
        server.enqueue(MockResponse().setBody("""{"success":true,"code":200,"msg":"","data":"{\"site\":\"demo\"}"}"""))
        server.start()
        NetworkConfig.setBaseUrl(app, server.url("/jmopen/").toString())
        val binding = Robolectric.buildActivity(NetworkAbilityActivity::class.java).setup().get().binding
        binding.etAppId.setText("app1")
        binding.etInterfaceId.setText("site.list")

        click(binding.tvRequest)
        waitFor { binding.tvRequestResult.text.isNotEmpty() }
        assertEquals("网络请求结果：{\"site\":\"demo\"}", binding.tvRequestResult.text.toString())
        val sent = server.takeRequest()
        // The fixed gateway path is appended to the /jmopen/ base URL.
        assertEquals("/jmopen/api-gateway/welvitra-jags-server/interface/gateway.do", sent.path)
        assertTrue(sent.body.readUtf8().contains("app_id=app1"))
    }

    @Test
    fun fileDownloadSavesTheUrlsBodyUnderTheCacheAndPickedFileShowsItsPath() {
        // The body is 2048 bytes; only its length is checked.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(2048) { it.toByte() })))
        server.start()
        val activity = Robolectric.buildActivity(FileAbilityActivity::class.java).setup().get()
        val url = server.url("/files/sample.jpg").toString()
        activity.binding.tvFileUrl.setText(url)

        click(activity.binding.tvFileDownload)
        waitFor { activity.binding.ivDownloadSuccess.visibility == View.VISIBLE }
        // url.indexOf("/") finds the first slash of the scheme's "//". The expected file is
        // therefore the URL minus its scheme, placed under cacheDir, for example
        // cache/<host>:<port>/files/sample.jpg.
        assertEquals(2048L, File(activity.cacheDir, url.substring(url.indexOf("/"))).length())

        // Storage permission is granted before the access tap, whose picker is then found as an
        // activity started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(activity.binding.tvFileAccess)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.filesDir, "picked.txt").apply { writeText("demo") }
        // The picker's result comes back with a file URI, and the screen shows that file's
        // absolute path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertEquals(picked.absolutePath, activity.binding.tvFileAccessPath.text.toString())
    }

    @Test
    fun deviceDialsTheTypedNumber() {
        val activity = Robolectric.buildActivity(DeviceAbilityActivity::class.java).setup().get()
        activity.binding.tvPhoneNumber.setText("12345")
        click(activity.binding.tvCallPhone)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:12345", dial.dataString)
    }

    @Test
    fun singleLocationShowsTheFixTheLocationManagerReports() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(LocationAbilityActivity::class.java).setup().get()
        click(activity.binding.tvSingleLocation)

        val manager = app.getSystemService(LocationManager::class.java)!!
        // The same fix goes to every provider, so whichever one the screen listens on delivers it.
        for (provider in manager.allProviders) {
            shadowOf(manager).simulateLocation(Location(provider).apply { latitude = 32.08; longitude = 118.88 })
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.binding.tvLocationResult.text.toString()
        // The shown text is JSON-like, with a space after each colon.
        assertTrue(shown, shown.contains("\"latitude\": 32.08") && shown.contains("\"longitude\": 118.88"))
    }

    @Test
    fun aHeldRecordingBecomesAPlayableVoiceRow() {
        // Any media the player opens reports 3000 ms, which the voice row shows as 00:03.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val binding = Robolectric.buildActivity(MultimediaAbilityActivity::class.java).setup().get().binding
        val now = SystemClock.uptimeMillis()
        // A press held from now to now + 1000 ms, sent as a down and then an up, is what records a
        // clip.
        binding.btnRecorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        binding.btnRecorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, binding.llVoice.visibility)
        assertEquals("00:03", binding.tvDuration.text.toString())
    }
}
