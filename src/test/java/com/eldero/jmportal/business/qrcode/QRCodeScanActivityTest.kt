/*
 * Runs QRCodeScanActivity end to end with a real QR image. ZXing encodes the text and the image is
 * saved in the cache directory. The scan page is opened with QRCodeService's intent, and it
 * launches ScanKitActivity, which is made to pick that image from the gallery. The kit's own
 * result is then relayed back to the scan page. Each test checks what the page does with the
 * decoded text: it hands the text back, routes preview and demo codes, cancels on an image without
 * a code, or closes with result code 101 when permissions are refused.
 */
package com.eldero.jmportal.business.qrcode

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.bridge.ChannelLauncher
import com.eldero.android.app.router.impl.service.ServiceManager
import com.eldero.android.app.router.support.Callable
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.hmsscankit.ScanKitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QRCodeScanActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Encodes the text as a 200 by 200 QR matrix with a UTF-8 hint, so that non-ASCII text
     * survives. Each module is painted black or white pixel by pixel and saved as a PNG under the
     * fixed name qr.png. Every call overwrites the previous image.
     */
    private fun qrImage(text: String): Uri {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val file = File(app.cacheDir, "qr.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Scans [image] through the scan page QRCodeService hands out; returns the scan page. */
    private fun scan(image: Uri?): Activity {
        // Both permissions are granted up front, so the scan page launches the scanner instead of
        // asking for them. The last test covers the refused path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = Robolectric.buildActivity(QRCodeScanActivity::class.java, QRCodeService().getIntent(app)).setup().get()
        // peekNextStartedActivityForResult leaves the intent queued on the page. The kit's
        // nextStartedActivityForResult below consumes the pick intent instead.
        val scanIntent = shadowOf(page).peekNextStartedActivityForResult()
        assertEquals(ScanKitActivity::class.java.name, scanIntent.intent.component!!.className)
        val kit = Robolectric.buildActivity(ScanKitActivity::class.java, scanIntent.intent).setup().get()
        val pick = shadowOf(kit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The gallery pick is answered with the image URI, or with no data when image is null. The
        // kit must decode the image and finish by itself, and its result code and intent are then
        // delivered to the scan page as the system would deliver them.
        shadowOf(kit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        assertTrue(kit.isFinishing)
        shadowOf(page).receiveResult(scanIntent.intent, shadowOf(kit).resultCode, shadowOf(kit).resultIntent)
        // Lets anything the page posts to the main looper after receiving the result run before
        // the callers assert.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun scannedImageTextIsHandedBack() {
        // The text mixes ASCII and Chinese characters, so the check also covers UTF-8 decoding
        // from the image through to the handed-back extra.
        val page = scan(qrImage("https://example.org/扫码"))
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("https://example.org/扫码", shadowOf(page).resultIntent.getStringExtra("qrcodeData"))
    }

    @Test
    fun previewCodeOpensThePreviewAndTheDemoCodeTheDemoLauncher() {
        val previews = ArrayList<String>()
        // Registers a ChannelLauncher in ServiceManager that only records preview ids.
        // startChannelMain and requestChannelFirst do nothing.
        ServiceManager.register(ChannelLauncher::class, "", object : Callable<ChannelLauncher> {
            override fun get() = object : ChannelLauncher {
                override fun startChannelMain(context: Context, siteCode: String, channelCode: String) = Unit
                override fun startChannelPreview(context: Context, channelId: String) { previews += channelId }
                override suspend fun requestChannelFirst(siteId: String) = Unit
            }
        })
        // A JSON payload carrying previewId must go to startChannelPreview with that id. The page
        // still finishes afterwards.
        val page = scan(qrImage("""{"previewId":"p42"}"""))
        assertEquals(listOf("p42"), previews)
        assertTrue(page.isFinishing)

        // A code in the appdemo scheme must start the demo ability screen. The screen is compared
        // by its class-name string.
        val demo = scan(qrImage("appdemo://app"))
        assertEquals("com.eldero.jmportal.android.demo.ui.JMportalAbilityActivity",
            shadowOf(demo).nextStartedActivity.component!!.className)
        assertTrue(demo.isFinishing)
    }

    @Test
    fun imageWithoutCodeCancelsTheScan() {
        // A plain white 50 by 50 bitmap holds no code. Decoding finds nothing, so the page must
        // cancel and return no result intent.
        val blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val file = File(app.cacheDir, "blank.png")
        file.outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = scan(Uri.fromFile(file))
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertNull(shadowOf(page).resultIntent)
    }

    @Test
    fun refusedPermissionsCloseThePageWith101() {
        // Built without QRCodeService's intent and with no permissions granted, so the page has to
        // ask for them first.
        val page = Robolectric.buildActivity(QRCodeScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The reasons dialog comes first; declining it refuses.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        assertEquals(101, shadowOf(page).resultCode)
    }
}
