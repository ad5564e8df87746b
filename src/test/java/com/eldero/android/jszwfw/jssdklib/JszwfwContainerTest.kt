/*
 * Drives a JSLoginActivity opened the way another screen would open it, and calls its page plugins
 * through a CordovaPage bound to it, with the shared HTTP client pointed at a local MockWebServer
 * for each test. A plugin call that opens another screen is answered inside the call's block:
 * answerFromScreen takes the screen the container started for a result, runs it to its end, and
 * hands the result code and intent back to the container so the plugin can reply. Replies are
 * checked as the payload string, which is a leading "s" followed by JSON in every case compared
 * here. The remaining tests check the title, the login broadcast and back navigation.
 */
package com.eldero.android.jszwfw.jssdklib

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.http2.ApiClient
import com.eldero.android.jszwfw.cloudwalk.CloudWalkActivity
import com.eldero.android.jszwfw.jssdklib.login.JSLoginActivity
import com.eldero.android.jszwfw.jssdklib.realauth.JSFouthAuthActivity
import com.eldero.android.jszwfwjssdk.R
import com.eldero.jmportal.business.jssdk.CordovaPage
import faceauth.Config2
import faceauth.FaceAuthManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.bouncycastle.util.encoders.Hex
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
import testsupport.Views
import user.info.UserInfoStore
import java.net.InetAddress
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** A page in the government-service web container (JSLoginActivity) calls the RealAuth, Wiiauth and Login plugins. */
@RunWith(RobolectricTestRunner::class)
class JszwfwContainerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Read when the instance is built, before openPage moves the client to the mock server, so
     * tearDown can put the shared singleton back for later tests.
     */
    private val gatewayBefore = ApiClient.getInstance().baseUrl
    private lateinit var container: JSLoginActivity
    private lateinit var page: CordovaPage

    @Before
    fun openPage() {
        // Port 0 lets the system pick a free port, and server.url then returns the real address.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // ApiClient is one instance for the whole process, so every request the plugins make here
        // goes to this server, which must have one enqueued response per request, in order.
        ApiClient.getInstance().baseUrl = server.url("/api/interface/").toString()
        // intentActivity only starts the container from this opener; the intent it started is
        // taken back from the opener's shadow and used to build the container, so the container
        // gets the same extras a real caller would pass.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        JSLoginActivity.intentActivity(opener, CordovaPage.ORIGIN, "政务登录", "0", "0")
        container = Robolectric.buildActivity(JSLoginActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        page = CordovaPage(container)
    }

    @After
    fun tearDown() {
        ApiClient.getInstance().baseUrl = gatewayBefore
        server.shutdown()
    }

    /**
     * Runs the tasks queued on Robolectric's paused main looper, so posted work and local
     * broadcasts are delivered before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen the container started for a result, opened and run to its answer by [finish]. */
    private inline fun <reified A : Activity> answerFromScreen(finish: (A) -> Unit) {
        // If a plugin opened nothing for a result this is null, and the test fails here.
        val started = shadowOf(container).nextStartedActivityForResult
        assertEquals(A::class.java.name, started.intent.component!!.className)
        // The screen is built from the exact intent the container sent, so it sees the plugin's
        // extras.
        val screen = Robolectric.buildActivity(A::class.java, started.intent).setup().get()
        finish(screen)
        idle()
        assertTrue(screen.isFinishing)
        // Robolectric does not pass results between built activities by itself; receiveResult
        // delivers the screen's code and data to the container's onActivityResult, which lets the
        // waiting plugin answer.
        shadowOf(container).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun realAuthOpensTheLevelScreenAndReportsAClosedScreenAsACancel() {
        val reply = page.call("RealAuth", "showAuthAlert") {
            // Backing out of the level screen without choosing ends it without a success result,
            // which the plugin reports as result "false" with a cancel message.
            answerFromScreen<JSFouthAuthActivity> { it.onBackPressed() }
        }!!
        assertEquals("s" + JSONObject().put("result", "false").put("errorMsg", "用户取消等级提升"), reply.payload)
    }

    @Test
    fun aLevelThreeUserWhoPassesTheFaceCheckIsRaisedToLevelFour() {
        // The same key encrypts the fake user record below; an AES key must be 16, 24 or 32 bytes
        // long, and this one is 16 ASCII bytes.
        Config2.aesKey = "jmportal-aes-key"
        UserInfoStore.setUserInfoJson("""{"token":"t1","userType":"1"}""")
        // The record the user lookup returns; its authlevel of 3 drives the level text and the
        // disabled level-three option checked below.
        val user = """{"name":"张三","cardid":"320102199001011234","uuid":"u1","authlevel":"3","mobile":"13800000000"}"""
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Config2.aesKey.toByteArray(), "AES"))
        // The lookup answer carries the record as hex of its AES/ECB ciphertext inside an envelope
        // with retcode 000000.
        val answer = JSONObject().put("retcode", "000000").put("data", Hex.toHexString(cipher.doFinal(user.toByteArray())))
        // Served in order: the signing response first, then the gateway response whose data is the
        // lookup answer as a JSON string.
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"sign":"s1"}}"""))
        server.enqueue(MockResponse().setBody(JSONObject().put("success", true).put("data", answer.toString()).toString()))
        // Robolectric denies runtime permissions unless granted, so they are granted before the
        // face page can be asked for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val reply = page.call("RealAuth", "showAuthAlert") {
            answerFromScreen<JSFouthAuthActivity> { screen ->
                assertTrue(Views.idleUntil({ screen.levelText.text == "认证等级:三级" }, 100))
                assertEquals("实名认证用户", screen.userTypeText.text)
                assertFalse(screen.levelThreeText.isEnabled)
                screen.levelFourText.performClick()
                // The face page opens for the user's token; its page reports a passed check.
                assertEquals(CloudWalkActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
                // The passed check is sent as a local broadcast on
                // FaceAuthManager.ACTION_FACE_AUTH; the level screen must then finish, which
                // answerFromScreen asserts.
                LocalBroadcastManager.getInstance(app).sendBroadcast(
                    Intent(FaceAuthManager.ACTION_FACE_AUTH).putExtra("result", true).putExtra("message", "认证成功"))
            }
        }!!

        assertEquals("s" + JSONObject().put("result", "true").put("msg", "用户等级提升成功").put("authLevel", "4"), reply.payload)
        // The first recorded request, the signing call, is discarded; the second is the lookup,
        // and its body must name findUserByToken and carry the stored token t1.
        server.takeRequest()
        val lookup = server.takeRequest().body.readUtf8()
        assertTrue(lookup.contains("findUserByToken") && lookup.contains("t1"))
    }

    @Test
    fun wiiauthHandsABusinessCallToTheGatewayWithTheCallersToken() {
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"sign":"s1"}}"""))
        // The gateway's data is a JSON string rather than an object; the reply's data.status shows
        // that the plugin parses it.
        server.enqueue(MockResponse().setBody("""{"success":true,"data":"{\"status\":\"ok\"}"}"""))
        val call = JSONObject().put("appId", "jmapp").put("token", "tk9").put("interfaceId", "bizQuery").put("params", """{"q":1}""")

        val reply = JSONObject(page.call("Wiiauth", "faceAuthBusiness", call)!!.payload)

        assertTrue(reply.getBoolean("result"))
        assertEquals("ok", reply.getJSONObject("data").getString("status"))
        // takeRequest returns requests in arrival order, so the signing call has to come first.
        assertEquals("/api/interface/createsign.do", server.takeRequest().path)
        val gateway = server.takeRequest()
        // The token sent in the certify_token header is the one the page passed in the call.
        assertEquals("tk9", gateway.getHeader("certify_token"))
        assertTrue(gateway.body.readUtf8().contains("interface_id=bizQuery"))
    }

    @Test
    fun wiiauthLivenessCheckClosedOnTheFacePageAnswersWithTheFailureCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The plugin opens the face page with a plain start rather than for a result, so it is
        // taken from nextStartedActivity.
        val reply = page.call("Wiiauth", "livenessPortraitAuth", "张三", "320102199001011234", "13800000000") {
            val face = shadowOf(container).nextStartedActivity
            // Closing the face page with back, without a check, must make the plugin answer with a
            // failure.
            Robolectric.buildActivity(CloudWalkActivity::class.java, face).setup().get().onBackPressed()
        }!!
        // The first character of the payload is the prefix before the JSON, so it is dropped
        // before parsing.
        val answer = JSONObject(reply.payload.substring(1))
        assertEquals("000001", answer.getString("retcode"))
        assertEquals("认证取消", answer.getString("msg"))
    }

    @Test
    fun loginPluginAnswersAPageInTheContainer() {
        UserInfoStore.setUserInfoJson("""{"token":"t1"}""")
        // The stored user JSON comes back unchanged after the "s" prefix.
        assertEquals("""s{"token":"t1"}""", page.call("Login", "getUserInfo")!!.payload)
    }

    @Test
    fun theLoginPageShowsItsTitleAndClosesOnlyOnALoginResult() {
        // The title is the one passed to intentActivity in openPage.
        assertEquals("政务登录", container.findViewById<TextView>(R.id.webview_title)!!.text)
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // An empty login result must leave the container open; only the non-empty result sent next
        // closes it.
        broadcasts.sendBroadcast(Intent("action.broadcast.login").putExtra("result", ""))
        idle()
        assertFalse(container.isFinishing)
        broadcasts.sendBroadcast(Intent("action.broadcast.login").putExtra("result", """{"token":"t1"}"""))
        idle()
        assertTrue(container.isFinishing)
    }

    @Test
    fun backGoesBackInThePagesHistoryAndClosesTheFirstPage() {
        shadowOf(container.webView).apply {
            // With two history entries, the first back press goes back one page; the second finds
            // no earlier page and finishes the activity.
            pushEntryToHistory(CordovaPage.ORIGIN)
            pushEntryToHistory("https://localhost/next.html")
        }
        container.onBackPressed()
        assertFalse(container.isFinishing)
        assertEquals(1, shadowOf(container.webView).goBackInvocations)
        container.onBackPressed()
        assertTrue(container.isFinishing)
    }
}
