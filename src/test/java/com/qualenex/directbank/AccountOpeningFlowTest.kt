/*
 * Runs the account-opening screens and the pay page under Robolectric against a MockWebServer. Its
 * dispatcher answers by the last path segment and records every request's form. A test puts
 * answers into the map before the action that needs them, acts on the page, waits on the main
 * looper, then reads back the form the page sent. The main flow carries values from screen to
 * screen, and screens are chained by building each next activity from the intent the previous one
 * started.
 */
package com.qualenex.directbank

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.eldero.jmportal.business.launch.widget.RoundProgressBar
import com.qualenex.directbank.face.BaseLiveActivity
import com.qualenex.directbank.face.EyeCoolLiveActivity2
import com.qualenex.directbank.pay.PayActivity
import com.qualenex.directbank.ui.FaceActivity
import com.qualenex.directbank.ui.OpenAccountIDAuthActivity
import com.qualenex.directbank.ui.OpenResultActivity
import com.qualenex.directbank.ui.OpenWalletFirstActivity
import com.qualenex.directbank.ui.OpenWalletSecondActivity
import com.qualenex.directbank.ui.OpenWalletThirdActivity
import com.qualenex.directbank.ui.TrsPasswordActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import router.PageRouter
import testsupport.Views
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account-opening flow (ID card -> face -> three wallet steps -> result) and the pay page, each
 * step against a local bank server reached through AppConfig.serverUrl.
 */
@RunWith(RobolectricTestRunner::class)
class AccountOpeningFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /** Answers by path; every request's form is kept. */
    private val answers = ConcurrentHashMap<String, String>()
    /**
     * Holds (path, form) pairs in arrival order. It is copy-on-write because the server thread
     * appends while the test thread reads.
     */
    private val forms = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the last segment is kept, so "/bank/FaceCompare.do" is keyed as
                // "FaceCompare.do" whatever the base URL.
                val path = request.path!!.substringAfterLast('/')
                val body = request.body.readUtf8()
                // The body is read as a URL-encoded form: it is split on "&", empty pieces are
                // dropped, and each value after the first "=" is decoded as UTF-8. An empty body
                // gives an empty map. The form is stored before the answer is looked up, so
                // requests that get 404 still show in forms.
                forms += path to body.split("&").filter { it.isNotEmpty() }.associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
                return answers[path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Pages reach the bank through this static base URL, so it is set before any activity is
        // built.
        config.AppConfig.serverUrl = server.url("/bank/").toString()
        // Answered for every test. The rds-1 checks on CarBinQry.do and MidWalletPay.do show that
        // pages fetch this token and send it back.
        answers["GetTransRedisToken.do"] = """{"_RdsTokenName":"rds-1"}"""
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Takes the newest form sent to path. With none, last throws and the test fails.
     */
    private fun form(path: String) = forms.last { it.first == path }.second

    /**
     * A wait that gives up fails the test through assertTrue.
     */
    private fun await(done: () -> Boolean) = assertTrue(Views.idleUntil({ done() }, 1000))

    /** Runs the main looper until the last screen started is a [page]. */
    private fun awaitStart(page: Class<*>) = assertTrue("last started: ${shadowOf(app).peekNextStartedActivity()}; requests: ${forms.map { it.first }}",
        Views.idleUntil({ shadowOf(app).peekNextStartedActivity()?.component?.className == page.name }, 1000))

    /**
     * Consumes the next intent that from started, checks its target, and builds that page with
     * setup from the same intent, so extras pass on to the next step.
     */
    private fun <T : Activity> next(from: Activity, page: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(page.name, intent.component!!.className)
        return Robolectric.buildActivity(page, intent).setup()
    }

    /** The loading dialog of the last request has closed. */
    private fun answered() = ShadowDialog.getLatestDialog()?.isShowing == false

    /**
     * The !! makes a missing view fail with a NullPointerException instead of doing nothing.
     */
    private fun click(page: Activity, id: Int) = page.findViewById<View>(id)!!.performClick()

    @Test
    fun anAccountIsOpenedFromTheIdCardToTheResult() {
        // The list has one region, yet the test reads it at position 1, so position 0 holds an
        // entry the page adds itself. Selecting 1 is what later sends RegionCode 110.
        answers["NationOrRegionQry.do"] = """{"NationOrRegionList":[{"RegionCode":"110","RegionName":"北京"}]}"""
        val idIntent = Intent(app, OpenAccountIDAuthActivity::class.java)
            .putExtra("Token", "tk").putExtra("ChannelId", "ch").putExtra("DeptId", "d1").putExtra("DeptName", "示例银行")
            .putExtra("RealName", "张三").putExtra("IdNo", "110101199003071234").putExtra("phone", "13800000000")
        val idController = Robolectric.buildActivity(OpenAccountIDAuthActivity::class.java, idIntent).setup()
        val idPage = idController.get()
        val authority = idPage.findViewById<Spinner>(R.id.spinner3)!!
        await { authority.adapter != null }
        assertEquals("北京", authority.adapter.getItem(1).toString())
        // The birthday comes from the ID number's digits 7 to 14 (19900307). The expected sex
        // follows the ID-number rule that an odd 17th digit, 3 here, means male.
        assertEquals("1990-03-07", idPage.findViewById<TextView>(R.id.tvBirthday)!!.text.toString())
        authority.setSelection(1)
        idPage.findViewById<TextView>(R.id.etEffective_start)!!.text = "2020-01-01"
        // Checking longTime is what later makes IdTime "99991231" in the open-account form.
        idPage.findViewById<CheckBox>(R.id.longTime)!!.isChecked = true
        click(idPage, R.id.btSubmit)
        assertEquals("110", PageRouter.getParams()["NationOrRegion"])
        assertEquals("男", PageRouter.getParams()["Sex"])

        // Face: the live capture page is asked for; its frames come back as a folder of JPEGs.
        val facePage = next(idPage, FaceActivity::class.java).get()
        // Permissions are granted before the click, so the button can start the live capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(facePage, R.id.btSubmit)
        val live = shadowOf(facePage).nextStartedActivityForResult
        assertEquals(EyeCoolLiveActivity2::class.java.name, live.intent.component!!.className)
        assertEquals(11, live.requestCode)
        // One small real JPEG is enough for the page to send a non-empty Img. The folder path is
        // passed with a trailing slash.
        val frames = File(app.filesDir, "frames/").apply { mkdirs() }
        File(frames, "face_live0.jpg").writeBytes(jpeg())
        // An empty JSON object is an answer the face page accepts, and it moves on to the first
        // wallet step.
        answers["FaceCompare.do"] = "{}"
        shadowOf(facePage).receiveResult(live.intent, Activity.RESULT_OK,
            Intent().putExtra(BaseLiveActivity.RESULT_PATH_KEY, frames.path + "/"))
        awaitStart(OpenWalletFirstActivity::class.java)
        assertEquals("tk", form("FaceCompare.do")["Token"])
        assertTrue(form("FaceCompare.do").getValue("Img").isNotEmpty())

        // Wallet step 1: occupation and address.
        val first = next(facePage, OpenWalletFirstActivity::class.java).get()
        await { first.findViewById<Spinner>(R.id.spinnerOccupation2)!!.adapter != null }
        first.findViewById<EditText>(R.id.etAdress)!!.setText("某路1号")
        click(first, R.id.btSubmit)

        // Wallet step 2: the card's bank comes from the BIN query.
        val second = next(first, OpenWalletSecondActivity::class.java).get()
        // The BIN answer is set before the bank field is clicked, because that click sends
        // CarBinQry.do and the field then shows the first BankName.
        answers["CarBinQry.do"] = """{"Result":{"CardList":[{"BankName":"示例银行","BankSeq":"B1"}]}}"""
        second.findViewById<EditText>(R.id.etBankCardno)!!.setText("6222000011112222")
        click(second, R.id.tvBank)
        await { second.findViewById<TextView>(R.id.tvBank)!!.text.toString() == "示例银行" }
        assertEquals("rds-1", form("CarBinQry.do")["_RdsTokenName"])
        click(second, R.id.btSubmit)

        // Wallet step 3: SMS code, password, agreements, then the account is opened.
        val third = next(second, OpenWalletThirdActivity::class.java).get()
        answers["GenPhoneTokenForPublic.do"] = """{"GenMessage":"m-1","GenPhone":"13800000000"}"""
        val send = third.findViewById<TextView>(R.id.send_tv)!!
        send.performClick()
        // The SMS button turns into a disabled countdown starting at 59 seconds. The mobile number
        // sent matches the phone extra given to the ID page.
        await { send.text.toString() == "59秒" }
        assertFalse(send.isEnabled)
        assertEquals("13800000000", form("GenPhoneTokenForPublic.do")["MobileNo"])
        third.findViewById<EditText>(R.id.etPassword)!!.setText("135790")
        third.findViewById<EditText>(R.id.etConfirm)!!.setText("135790")
        // The code typed here is sent as _pTokenName, and GenMessage m-1 comes from the SMS
        // answer.
        third.findViewById<TextView>(R.id.tvcode)!!.text = "8888"
        listOf(R.id.cb1, R.id.cb2, R.id.cb3).forEach { third.findViewById<CheckBox>(it)!!.isChecked = true }
        answers["OpenAccountForTd.do"] = """{"ReturnCode":"000000"}"""
        click(third, R.id.btSubmit)
        awaitStart(OpenResultActivity::class.java)
        // Values from every step meet in this form: IdTime from longTime, NationOrRegion from the
        // ID page, BindCardNo from step two and the password from this page.
        val open = form("OpenAccountForTd.do")
        assertEquals("99991231", open["IdTime"])
        assertEquals("m-1", open["GenMessage"])
        assertEquals("8888", open["_pTokenName"])
        assertEquals("110", open["NationOrRegion"])
        assertEquals("6222000011112222", open["BindCardNo"])
        assertEquals("135790", open["TrsPassWord"])

        // Result: back closes the flow and the ID page hands {"Type":"6"} to its caller.
        val result = next(third, OpenResultActivity::class.java).get()
        click(result, R.id.btn_back)
        assertTrue(third.isFinishing && second.isFinishing && first.isFinishing && facePage.isFinishing)
        // The ID page's result is checked only after pause and resume, which bring it back to the
        // front as it would be after the flow closes.
        idController.pause().resume()
        assertEquals(200, shadowOf(idPage).resultCode)
        assertEquals("6", JSONObject(shadowOf(idPage).resultIntent.getStringExtra("result")!!).getString("Type"))
    }

    @Test
    fun theIdPageOpensOnAShortNumberAndSubmitsTheSexOfTheNumberTyped() {
        answers["NationOrRegionQry.do"] = """{"NationOrRegionList":[{"RegionCode":"110","RegionName":"北京"}]}"""
        // IdNo "1101" is too short to hold a birthday, so what the page shows must come from the
        // number typed below.
        val idPage = Robolectric.buildActivity(OpenAccountIDAuthActivity::class.java,
            Intent(app, OpenAccountIDAuthActivity::class.java).putExtra("RealName", "张三").putExtra("IdNo", "1101")).setup().get()
        val authority = idPage.findViewById<Spinner>(R.id.spinner3)!!
        await { authority.adapter != null }
        idPage.findViewById<EditText>(R.id.etID)!!.setText("110101199003072345")
        authority.setSelection(1)
        idPage.findViewById<TextView>(R.id.etEffective_start)!!.text = "2020-01-01"
        idPage.findViewById<CheckBox>(R.id.longTime)!!.isChecked = true
        click(idPage, R.id.btSubmit)
        // The typed number's 17th digit is 4, which is even, so the expected sex is female. The
        // birthday is still read from digits 7 to 14.
        assertEquals("女", PageRouter.getParams()["Sex"])
        assertEquals("1990-03-07", idPage.findViewById<TextView>(R.id.tvBirthday)!!.text.toString())
    }

    /** Opens the face page with [params] and asks it for a live capture, as its button does. */
    private fun faceCapture(params: Map<String, Any>): Pair<FaceActivity, Intent> {
        // A bare activity only serves as the starting point for PageRouter.navigate. The capture
        // intent is returned without being launched, so each test decides what to do with it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        PageRouter.navigate(from, FaceActivity::class.java, params)
        val face = next(from, FaceActivity::class.java).get()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(face, R.id.btSubmit)
        return face to shadowOf(face).nextStartedActivityForResult.intent
    }

    @Test
    fun theLiveCaptureEndsWithoutALicenceAndTheFacePageSaysSo() {
        // With empty params, the capture screen built for real finishes on its own with result
        // code 1006. Feeding that code back sets the licence-missing hint.
        val (face, capture) = faceCapture(mapOf())
        val live = Robolectric.buildActivity(EyeCoolLiveActivity2::class.java, capture).setup().get()
        // The wait's result is not asserted. The resultCode check below is what fails if the
        // screen did not finish.
        Views.idleUntil({ live.isFinishing }, 50)
        assertEquals(1006, shadowOf(live).resultCode)
        assertTrue(live.findViewById<View>(R.id.progressBar) is RoundProgressBar)

        shadowOf(face).receiveResult(capture, shadowOf(live).resultCode, null)
        assertEquals(face.getString(R.string.text_license_not_exist), face.findViewById<TextView>(R.id.hint_tv)!!.text.toString())
    }

    @Test
    fun aFaceTheServerDoesNotMatchAsksForAnotherCapture() {
        val (face, capture) = faceCapture(mapOf("RealName" to "张三", "ChannelId" to "ch", "Token" to "tk", "DeptId" to "d1"))
        val frames = File(app.filesDir, "frames2/").apply { mkdirs() }
        File(frames, "face_live0.jpg").writeBytes(jpeg())
        // A body that is not JSON is taken as a failed comparison: the hint asks for a new capture
        // and the page stays open.
        answers["FaceCompare.do"] = "no json"
        shadowOf(face).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(BaseLiveActivity.RESULT_PATH_KEY, frames.path + "/"))
        val hint = face.findViewById<TextView>(R.id.hint_tv)!!
        await { hint.text.toString() == "人脸识别比对失败,请重新拍摄" }
        assertFalse(face.isFinishing)
    }

    /**
     * JUnit builds a new test-class instance for each test, so the Amount change in
     * anOrderIsChargedInWholeFen does not reach other tests.
     */
    private val order = JSONObject()
        .put("ChannelId", "ch").put("DeptId", "d1").put("userId", "u1").put("Amount", "12.5")
        .put("MidNam", "商户").put("OrderSeq", "o-1").put("mid", "m").put("tid", "t")

    private fun payPage(): ActivityController<PayActivity> {
        // The pay login is answered before setup because the page sends it while opening. Its
        // Token, pay-tk, is what the payment request later carries.
        answers["LoginForPay.do"] = """{"ReturnCode":"000000","Token":"pay-tk","IdNo":"110","MobileNo":"138"}"""
        val intent = Intent(app, PayActivity::class.java).putExtra("data", order.toString())
        val controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        // answered is false while no dialog has been shown, so this waits for a loading dialog to
        // appear and then close.
        await { answered() }
        return controller
    }

    @Test
    fun anAlipayOrderStaysUnpaidAndThePageSaysSo() {
        val controller = payPage()
        val page = controller.get()
        // The amount is shown in yuan as given and sent in fen, so 12.5 becomes totalAmount 1250.
        assertEquals("￥12.5", page.findViewById<TextView>(R.id.money)!!.text.toString())
        answers["MidAliAndWechatPay.do"] = """{"appPayRequest":"{}","merOrderId":"mo-1"}"""
        answers["PayResultQry.do"] = """{"status":"WAIT_BUYER_PAY"}"""
        click(page, R.id.ali)
        // After R.id.ali is chosen, clicking R.id.myback is what sends the payment request.
        click(page, R.id.myback)
        await { forms.any { it.first == "MidAliAndWechatPay.do" } }
        // A condition that never holds makes this just run the looper for its whole limit.
        Views.idleUntil({ false }, 10)
        assertEquals("1250", form("MidAliAndWechatPay.do")["totalAmount"])
        assertEquals("pay-tk", form("MidAliAndWechatPay.do")["Token"])

        // Back from the payment app: the bank is asked for the order's status.
        controller.pause().resume()
        await { page.isFinishing }
        assertEquals("mo-1", form("PayResultQry.do")["merOrderId"])
        val result = JSONObject(shadowOf(page).resultIntent.getStringExtra("result")!!)
        // WAIT_BUYER_PAY ends the page with ReturnCode 999999 and Flag ali.
        assertEquals("999999", result.getString("ReturnCode"))
        assertEquals("ali", result.getString("Flag"))
    }

    @Test
    fun anOrderIsChargedInWholeFen() {
        // 0.53 yuan must arrive as the whole number 53, with no fraction or decimal point.
        order.put("Amount", "0.53")
        val page = payPage().get()
        answers["MidAliAndWechatPay.do"] = """{"appPayRequest":"{}","merOrderId":"mo-1"}"""
        click(page, R.id.ali)
        click(page, R.id.myback)
        await { forms.any { it.first == "MidAliAndWechatPay.do" } }
        assertEquals("53", form("MidAliAndWechatPay.do")["totalAmount"])
    }

    @Test
    fun theWalletAsksForTheTransactionPasswordAndPaysWithIt() {
        val page = payPage().get()
        // With no method chosen, the button asks for the transaction password under request code
        // 100.
        click(page, R.id.myback)
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(TrsPasswordActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(100, asked.requestCode)

        answers["MidWalletPay.do"] = """{"ReturnCode":"000000"}"""
        // The password page answers with result code 200 and a JSON "password" extra. Its pwd is
        // sent as TransPwd along with the rds-1 token.
        shadowOf(page).receiveResult(asked.intent, 200, Intent().putExtra("password", """{"pwd":"246810"}"""))
        await { page.isFinishing }
        assertEquals("246810", form("MidWalletPay.do")["TransPwd"])
        assertEquals("rds-1", form("MidWalletPay.do")["_RdsTokenName"])
        assertEquals("bank", JSONObject(shadowOf(page).resultIntent.getStringExtra("result")!!).getString("Flag"))
    }

    @Test
    fun aRefusedPayLoginEndsThePageWithTheBanksAnswer() {
        // A ReturnCode other than 000000 closes the page right after opening and passes the bank's
        // code to the caller with result code 200.
        answers["LoginForPay.do"] = """{"ReturnCode":"E1","ReturnMsg":"未登录"}"""
        val page = Robolectric.buildActivity(PayActivity::class.java, Intent(app, PayActivity::class.java).putExtra("data", order.toString())).setup().get()
        await { page.isFinishing }
        assertEquals(200, shadowOf(page).resultCode)
        assertEquals("E1", JSONObject(shadowOf(page).resultIntent.getStringExtra("result")!!).getString("ReturnCode"))
    }

    private fun jpeg(): ByteArray {
        // A 4 by 4 bitmap compressed at quality 90 gives a small but valid JPEG.
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
