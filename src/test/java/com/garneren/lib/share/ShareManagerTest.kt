/*
 * Drives the share sheet from ShareManager through ShareActivity, checking which platform entries
 * appear, what each pick starts and which ShareActionListener events follow. openSheet configures
 * WX, SMS and copy link on the shared ShareManager and opens the sheet over a plain host activity.
 * It wraps the latest dialog's grid and cancel button in ShareDialogView. Each test picks an entry
 * or cancels, then builds ShareActivity from the started intent and asserts on the intent it
 * starts, the clipboard and the recorded events.
 */
package com.garneren.lib.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garneren.lib.share.activity.ShareActivity
import com.garneren.lib.share.callback.ShareActionListener
import com.garneren.lib.share.config.ShareContent
import com.garneren.lib.share.config.SharePlatformConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {
    /**
     * Each listener callback appends a "verb platform" string, so tests compare the whole ordered
     * event list, for example click 16 then complete 16 for SMS.
     */
    private val events = ArrayList<String>()
    private val listener = object : ShareActionListener {
        override fun onPlatformClick(platform: Int) { events += "click $platform" }
        override fun onComplete(platform: Int) { events += "complete $platform" }
        override fun onCancel(platform: Int) { events += "cancel $platform" }
        override fun onError(platform: Int, err: Throwable?) { events += "error $platform" }
    }
    private val content = ShareContent.Builder().setTitle("办事指南").setContent("一网通办")
        .setShareUrl("https://example.org/guide").setSmsContent("短信内容").build()

    private fun openSheet(): Pair<AppCompatActivity, ShareDialogView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ShareManager.getInstance()
            .setPlatformConfig(SharePlatformConfig.Builder().setWX().setSMS().setCopyLink().setCopyLink().build())
            .shareContent(host, content, listener)
        // The test idles 300 ms of looper time so the sheet is showing before getLatestDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return host to ShareDialogView(dialog.findViewById(R.id.dialog_share_gr)!!, dialog.findViewById(R.id.dialog_cancel_btn)!!, dialog)
    }

    class ShareDialogView(val grid: RecyclerView, val cancel: TextView, val dialog: android.app.Dialog) {
        /**
         * Reads labels only from attached child views, so the result reflects what the grid has
         * laid out, in display order.
         */
        fun names() = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.share_gr_item_name)!!.text.toString() }
        /**
         * A name not in the list gives index -1, getChildAt then returns null, and the click
         * throws.
         */
        fun pick(name: String) = grid.getChildAt(names().indexOf(name)).performClick()
    }

    @Test
    fun choosingSmsStartsTheShareScreenWhichSendsTheSmsText() {
        val (host, sheet) = openSheet()
        assertEquals(listOf("微信", "短信", "复制链接"), sheet.names())
        sheet.pick("短信")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(sheet.dialog.isShowing)
        // The sheet only starts ShareActivity; the SMS intent comes from that activity once it is
        // created.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, started.component!!.className)
        // Building the activity from the captured intent runs its create path, where it issues the
        // SENDTO intent and finishes.
        val screen = Robolectric.buildActivity(ShareActivity::class.java, started).setup().get()
        val sms = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("短信内容", sms.getStringExtra("sms_body"))
        assertTrue(screen.isFinishing)
        // Platform 16 is what the SMS pick reports, both on click and on completion.
        assertEquals(listOf("click 16", "complete 16"), events)
    }

    @Test
    fun wechatGoesThroughShareSdkAndCopyLinkToTheClipboard() {
        val (host, sheet) = openSheet()
        sheet.pick("微信")
        val wx = Robolectric.buildActivity(ShareActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wx.isFinishing)
        // Reuses the WX intent with share_platform switched to copy link, so the same content is
        // shared without a sheet pick.
        val copy = Intent(wx.intent).putExtra("share_platform", SharePlatformConfig.COPY_LINK)
        val screen = Robolectric.buildActivity(ShareActivity::class.java, copy).setup().get()
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://example.org/guide", clip.getItemAt(0).text.toString())
        // Copy link reports only complete 64, since it was started directly rather than clicked in
        // the sheet.
        assertEquals(listOf("click 1", "complete 1", "complete 64"), events)
    }

    @Test
    fun cancelClosesTheSheetAndReportsCancel() {
        val (host, sheet) = openSheet()
        sheet.cancel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(sheet.dialog.isShowing)
        assertEquals(null, shadowOf(host).nextStartedActivity)
        // Cancelling reports platform 0 and starts no screen.
        assertEquals(listOf("cancel 0"), events)
    }
}
