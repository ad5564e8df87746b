/*
 * Covers four separate paths: GetLocation's distance, the Video plugin's answer when its picker is
 * cancelled, how the web-view service fills the container's intent and layout, and the demo
 * MediaPlayActivity's assets. The bridge tests build a loaded CordovaActivity through
 * cordovaActivity() and call plugins via CordovaPage. The others start activities directly with
 * Robolectric and read their view bindings.
 */
package com.eldero.jmportal.business.jssdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bridge.WebViewOpener
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.android.demo.ui.function.MediaPlayActivity
import com.eldero.jmportal.business.jssdk.intent.JSSDKWebViewActivity
import org.apache.cordova.CordovaActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Web plugins and screens from the app's start: a page's distance, backing out of the video picker,
 * the container opened through the web-view service, and the demo's media. */
@RunWith(RobolectricTestRunner::class)
class WebPluginAnswersTest {

    private fun cordovaActivity() =
        Robolectric.buildActivity(CordovaActivity::class.java).setup().get().apply { loadUrl(CordovaPage.ORIGIN) }

    @Test
    fun getDistanceAnswersTheMetersBetweenThePagesTwoPoints() {
        // The arguments are two points, as latitude then longitude. They are 0.01 degrees of
        // latitude apart on the same longitude, which is about 1107 m, checked within 5 m.
        val reply = CordovaPage(cordovaActivity()).call("GetLocation", "getDistance", 22.58, 113.08, 22.59, 113.08)!!
        assertEquals(1107.0, JSONObject(reply.payload).getDouble("distance"), 5.0)
    }

    @Test
    fun backingOutOfTheVideoPickerAnswersCancel() {
        val activity = cordovaActivity()
        // Once the source sheet shows, the user picks "choose a video" and backs out of the picker.
        fun backOut(): Unit = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { sheet ->
            val list = sheet.window!!.decorView.findViewById<RecyclerView>(R.id.dialog_list_rv)!!
            // Measure and layout make the list bind its view holders, so item 1 can be clicked.
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The picker answers RESULT_CANCELED with no data. The plugin is expected to reply
            // {"result":"cancel"}.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        } ?: Unit.also { Handler(Looper.getMainLooper()).post { backOut() } }
        // The first attempt runs while call() idles the looper. Until the sheet is showing,
        // backOut keeps reposting itself.
        Handler(Looper.getMainLooper()).post { backOut() }
        val reply = CordovaPage(activity).call("Video", "chooseVideo")!!
        assertEquals("cancel", JSONObject(reply.payload).getString("result"))
    }

    @Test
    fun webViewServicePutsTheCallersTitleAndShareFieldsWhereTheyBelong() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        service(WebViewOpener::class)!!.openWebView(
            host, "News", CordovaPage.ORIGIN,
            shareTitle = "Share me", shareContent = "Read this", hideTitleBar = true, shareUrl = "https://localhost/s"
        )
        // The extras are read from the intent the service started. shareContent travels as
        // "shareText", while the title and URL keep their names.
        val intent = shadowOf(host).nextStartedActivity
        val container = Robolectric.buildActivity(JSSDKWebViewActivity::class.java, intent).setup().get()
        assertEquals("News", container.binding.webviewTitle.text.toString())
        // With hideTitleBar true, the top bar topRl is gone from the layout.
        assertEquals(View.GONE, container.binding.topRl.visibility)
        assertEquals(listOf("Share me", "Read this", "https://localhost/s"), listOf("shareTitle", "shareText", "shareUrl").map { intent.getStringExtra(it) })
    }

    @Test
    fun mediaPlayOpensBothDemoAssets() {
        // Every media source reports a duration of 1000 ms, so the seek bar's max must equal it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val screen = Robolectric.buildActivity(MediaPlayActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1000, screen.binding.sbVoice.max)
        val video = screen.binding.jzVideo.jzDataSource.currentUrl.toString()
        // Bytes 4 to 8 of an MP4 file read "ftyp", its file-type box. So the video's URL must open
        // a real MP4 asset.
        assertTrue(screen.assets.open(video).use { it.readBytes() }.copyOfRange(4, 8).contentEquals("ftyp".toByteArray()))
    }
}
