/*
 * Robolectric checks of the account-opening screens against a MockWebServer, whose /bank/ URL is
 * written into AppConfig.serverUrl before each test and shut down after it. Pages are either built
 * directly or reached through navigate, which lets PageRouter build the intent from a plain
 * Activity and then starts the target with that intent, so the page reads its params as in the
 * app. Web pages are driven through their registered JavaScript bridges, and each bridge call is
 * followed by idling the main looper before the loaded or evaluated URL is read. The upload and
 * failure cases read the server's recorded request and the callback's message.
 */
package com.qualenex.directbank

import android.app.Activity
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import app.common.DialogHelper
import com.melvitix.powerenter.PEEditText
import com.qualenex.directbank.ui.AgreementWebActivity
import com.qualenex.directbank.ui.TrsPasswordActivity
import com.qualenex.directbank.ui.WebActivity
import core.network.http.api.ApiCallback
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import router.PageRouter
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** The account-opening screens that are in the build: pages opened through PageRouter, their web bridges, the upload. */
@RunWith(RobolectricTestRunner::class)
class DirectBankScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun start() {
        // The server has to be started before url() can give its address; requests built from
        // AppConfig.serverUrl then go to the /bank/ path here, which is why the upload expects
        // /bank/UserIdentityImg.do.
        server.start()
        config.AppConfig.serverUrl = server.url("/bank/").toString()
    }

    @After
    fun stop() = server.shutdown()

    /** Opens [page] the way a previous page does, with [data] as its params. */
    private fun <T : Activity> navigate(page: Class<T>, data: Map<String, Any?>): T {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        PageRouter.navigate(from, page, data)
        // nextStartedActivity pops the intent PageRouter started from the plain Activity, so a
        // second read would give null.
        val intent = shadowOf(from).nextStartedActivity
        // setup runs the page through create, start, resume and visible, so it has read the
        // intent's params and inflated its views before it is returned.
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    @Test
    fun agreementShowsTheAssetAndFillsInTheNamesTheFlowCarries() {
        val page = navigate(AgreementWebActivity::class.java, mapOf("userName" to "张三", "deptName" to "某银行"))
        val web = page.findViewById<WebView>(R.id.webView)!!
        assertEquals("file:///android_asset/agree.html", shadowOf(web).lastLoadedUrl)
        assertEquals("协议", page.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        (shadowOf(web).getJavascriptInterface("JSNX") as AgreementWebActivity.JavascriptBridge).showName()
        // Idling runs anything the bridge call left on the main looper, so the setData load is
        // recorded before lastLoadedUrl is read.
        ShadowLooper.idleMainLooper()
        // The two navigate params are joined with a comma into one quoted argument: userName 张三
        // and deptName 某银行 give setData('张三,某银行').
        assertEquals("javascript:setData('张三,某银行')", shadowOf(web).lastLoadedUrl)

        page.findViewById<android.view.View>(R.id.ivLeft)!!.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun webPageLoadsTheSettingAndItsBridgeOpensTheAppliedPage() {
        // Set before the page is built, because the page loads webUrl while it is being set up, as
        // the next assertion checks.
        config.AppConfig.webUrl = server.url("/web/").toString()
        val page = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)!!
        assertEquals(server.url("/web/").toString(), shadowOf(web).lastLoadedUrl)

        val bridge = shadowOf(web).getJavascriptInterface("android") as WebActivity.JsBridge
        // Of the four arguments, only the fourth comes back to the page, JSON-quoted inside
        // applyNow1(...).
        bridge.AppModel("b", "s", "n", "https://apply.example/1")
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:applyNow1(" + JSONObject.quote("https://apply.example/1") + ")", shadowOf(web).lastLoadedUrl)
        // goods_sn_main takes a JS function name and calls it through evaluateJavascript rather
        // than loadUrl, with an empty string argument: onGoods becomes javascript:onGoods('').
        bridge.goods_sn_main("onGoods")
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:onGoods('')", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun backIsRefusedOnPagesThatTurnItOff() {
        val page = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // canGoBack is a writable flag on the page; with it false, the back key is consumed and
        // the page stays open.
        page.canGoBack = false
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(page.isFinishing)
    }

    @Test
    fun sixDigitPasswordIsHandedBackAndShorterOnesAreRefused() {
        val page = Robolectric.buildActivity(TrsPasswordActivity::class.java).setup().get()
        val field = page.findViewById<PEEditText>(R.id.se_trans_pwd_confirm)!!
        // The six dot views are looked up by name, iv_transPwd1_done to iv_transPwd6_done; a
        // missing name gives id 0, findViewById then gives null and the !! fails.
        val dots = (1..6).map { page.findViewById<android.view.View>(page.resources.getIdentifier("iv_transPwd${it}_done", "id", page.packageName))!! }

        field.setText("12345")
        page.findViewById<android.view.View>(R.id.btConfirm)!!.performClick()
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast())
        // The dots follow the field's length: five characters show the first five dots and leave
        // the sixth hidden, and clearing the field hides them all.
        assertEquals(listOf(true, true, true, true, true, false), dots.map { it.visibility == android.view.View.VISIBLE })
        field.setText("")
        assertTrue(dots.none { it.visibility == android.view.View.VISIBLE })

        field.setText("123456")
        page.findViewById<android.view.View>(R.id.btConfirm)!!.performClick()
        // Six digits finish the page with result code 200, not RESULT_OK, and the password extra
        // holds the digits wrapped in JSON, as {"pwd":"123456"}.
        assertEquals(200, shadowOf(page).resultCode)
        assertEquals("123456", JSONObject(shadowOf(page).resultIntent.getStringExtra("password")!!).getString("pwd"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun cropWithoutAnOutputPathAsksForAnotherPictureAndLeaves() {
        // A null InputUri is passed through PageRouter as the only param, so the crop screen
        // starts without a path to work on.
        val page = navigate(CropActivity::class.java, mapOf("InputUri" to null))
        // The screen's own dialog, the one with a message view (the latest one may be another).
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.content) != null }
        assertEquals("请重新选择图片", dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<TextView>(R.id.submit)!!.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun cancelOnADialogClosesItAndTellsItsListener() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        var cancelled = false
        DialogHelper.showCustomDialog(page, "提示", "确认退出？", "确定", "取消", null) { cancelled = true }
        val dialog = ShadowDialog.getLatestDialog()
        // The cancel button both runs the last argument given to showCustomDialog and dismisses
        // the dialog.
        dialog.findViewById<TextView>(R.id.cancel)!!.performClick()
        assertTrue(cancelled)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun identityImageIsPostedToTheBankServer() {
        // One canned success answer; only the request is inspected, so the body just has to be
        // accepted.
        server.enqueue(MockResponse().setBody("""{"ReturnCode":"000000"}"""))
        // Sixteen bytes 0 to 15 give the file real content; only its name and the parameter name
        // are checked.
        val image = File(app.cacheDir, "id.jpg").apply { writeBytes(ByteArray(16) { it.toByte() }) }
        val page = Robolectric.buildActivity(WebActivity::class.java).setup().get()

        // takeRequest below blocks up to five seconds for the upload and returns null on timeout,
        // which !! turns into a failure.
        page.uploadIdentityImage(image.path, null)

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/bank/UserIdentityImg.do", request.path)
        // The body is read as a URL-encoded form: split on &, each pair split at its first =,
        // values decoded as UTF-8; ImgList holds a JSON array whose first entry describes the
        // image.
        val form = request.body.readUtf8().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val img = JSONArray(form.getValue("ImgList")).getJSONObject(0)
        assertEquals("id.jpg", img.getString("OrgImgName"))
        assertEquals("IdentifyHandImg", img.getString("ParaName"))
    }

    @Test
    fun aFailedRequestReachesOnFailure() {
        server.enqueue(MockResponse().setResponseCode(500))
        val page = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        var failure: String? = null
        page.apiClient.post("X.do", emptyMap(), object : ApiCallback<JSONObject>() {
            override fun onSuccess(response: JSONObject) = Unit
            override fun onFailure(activity: Activity, msg: String) { failure = msg }
        })
        // The answer can depend on both the network thread and the main looper, so the loop
        // alternates idling the looper and sleeping, for up to five seconds, rather than idling
        // once.
        val until = System.currentTimeMillis() + 5_000
        while (failure == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10)
        }
        // The failure message carries the HTTP status in parentheses: 500 gives 服务异常(500).
        assertEquals("服务异常(500)", failure)
    }
}
