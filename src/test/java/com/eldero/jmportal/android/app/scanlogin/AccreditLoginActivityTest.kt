/*
 * Tests the scan-login confirm screen against a MockWebServer that plays the gateway. A
 * createsign.do request is answered with a sign built from the interface id. Every other request
 * has its biz_content SM2-decrypted with a key pair made for the test, is recorded with its sign,
 * and is answered from the answers map, encrypted for encryptAnswersFor. The app is given the same
 * key pair through ApiKeys, so it encrypts for the server and decrypts the answers itself. Each
 * test fills answers, opens the screen through its ARouter route, idles the main looper until the
 * round trip lands, then checks the toasts and the recorded calls in order.
 */
package com.eldero.jmportal.android.app.scanlogin

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.config.ApiKeys
import app.config.AppConfig
import app.device.ClickUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.eldero.jmportal.base.config.Initialization
import java.net.URLDecoder
import java.security.SecureRandom
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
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
import org.robolectric.shadows.ShadowToast
import user.info.UserInfoStore

/**
 * Scan login: a scanned code is authorised through the SM2-encrypted gateway (sign, then post),
 * here a local server that decrypts what the app sends with BouncyCastle and answers encrypted.
 */
@RunWith(RobolectricTestRunner::class)
class AccreditLoginActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * These SM2 curve parameters are used both for key generation and for the engine's keys.
     */
    private val curve = GMNamedCurves.getByName("sm2p256v1").let { ECDomainParameters(it.curve, it.g, it.n, it.h) }
    /**
     * JUnit creates one test instance per test method, so each test gets its own fresh key pair.
     */
    private val keys = ECKeyPairGenerator().apply { init(ECKeyGenerationParameters(curve, SecureRandom())) }.generateKeyPair()
    /**
     * Gateway calls are kept in arrival order as (sign, decoded params) pairs; createsign.do
     * requests are never added.
     */
    private val gatewayCalls = mutableListOf<Pair<String, JSONObject>>()
    /** The inner answer for each interface the gateway is asked for. */
    private val answers = mutableMapOf<String, String>()
    /**
     * Answers are encrypted for this key. Pointing it at another public key leaves the app unable
     * to decrypt them.
     */
    private var encryptAnswersFor: ECPublicKeyParameters = keys.public as ECPublicKeyParameters

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is a URL-encoded form. Each pair is split at its first "=" and its
                // value is decoded; a pair with no "=" would map the whole text to itself.
                val form = request.body.readUtf8().split("&").associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
                if (request.path!!.endsWith("createsign.do")) {
                    // The sign is "S-" plus the interface id, for example S-receiveScanCodeStatus,
                    // so a recorded sign shows which interface the gateway call was for.
                    return MockResponse().setBody("""{"success":true,"data":{"sign":"S-${form["interface_id"]}"}}""")
                }
                // biz_content arrives as hex SM2 ciphertext made with the access key. Its
                // plaintext JSON holds params as a nested JSON string.
                val biz = JSONObject(String(sm2(false, keys.private, Hex.decode(form["biz_content"]))))
                gatewayCalls += form.getValue("sign") to JSONObject(biz.getString("params"))
                // getValue throws when the test gave no answer for that interface, so such a
                // request fails instead of getting an invented reply.
                val inner = answers.getValue(form.getValue("interface_id"))
                // An answer starting with "!" is sent as it stands, unencrypted and without the
                // marker; this is how a refusing gateway is played.
                if (inner.startsWith("!")) return MockResponse().setBody(inner.substring(1))
                // A normal answer is hex SM2 ciphertext wrapped in a success envelope.
                val data = Hex.toHexString(sm2(true, encryptAnswersFor, inner.toByteArray()))
                return MockResponse().setBody(JSONObject().put("success", true).put("data", data).toString())
            }
        }
        server.start()
        AppConfig.setInitialization(Initialization(7, "2.1.0", httpUrl = server.url("/").toString()))
        // The access key is the public point in uncompressed encoding, written as hex.
        ApiKeys.GW_ACCESS_KEY = Hex.toHexString((keys.public as ECPublicKeyParameters).q.getEncoded(false))
        // The secret is the private scalar as hex. padStart keeps it at 64 digits: a scalar that
        // prints as 63 digits gains one leading 0.
        ApiKeys.GW_SECRET_KEY = (keys.private as ECPrivateKeyParameters).d.toString(16).padStart(64, '0')
        // This is the stored token that the authorise call later sends.
        UserInfoStore.setUserInfoJson("""{"token":"t1"}""")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun sm2(encrypt: Boolean, key: Any, input: ByteArray): ByteArray {
        // Both sides must share the C1C3C2 ciphertext layout. Encryption needs a random source
        // with the public key, while decryption needs only the private key.
        val engine = SM2Engine(SM2Engine.Mode.C1C3C2)
        engine.init(encrypt, if (encrypt) ParametersWithRandom(key as ECPublicKeyParameters, SecureRandom()) else key as ECPrivateKeyParameters)
        return engine.processBlock(input, 0, input.size)
    }

    private fun waitFor(done: () -> Boolean) {
        // Up to 500 rounds, each idling the main looper and then sleeping about 10 ms, so the
        // network replies posted to the main thread get delivered between checks.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer in time")
    }

    private fun scannedScreen(code: String): AccreditLoginActivity {
        // The route AccreditLoginLauncher opens for a scanned code; ARouter keeps the first test's
        // app, so the current one is named.
        ARouter.getInstance().build("/product/login/AccreditLoginActivity")
            .withString("qrcode", code).withString("fromType", "1").navigation(app)
        // Navigation only records the intent in the shadow application. The activity is then built
        // from that intent, so it carries qrcode and fromType.
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(AccreditLoginActivity::class.java, started).setup().get()
    }

    private fun confirm(screen: AccreditLoginActivity) {
        // The tap debounce is process-wide and each test's clock starts over: forget the last tap.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1)
        screen.binding.loginYes.performClick()
    }

    @Test
    fun scannedCodeIsAuthorisedWithTheBusinessTokenTheGatewayGave() {
        // The status answer's data is itself a JSON string carrying the business token that the
        // confirm step must send.
        answers["receiveScanCodeStatus"] = """{"retcode":"000000","data":"{\"businessToken\":\"B1\"}"}"""
        answers["receiveScanAuthResult"] = """{"retcode":"000000","msg":"授权成功"}"""

        val screen = scannedScreen("Q1")
        // Confirming before scanSucceed turns true would reach the branch with no business token.
        waitFor { screen.scanSucceed }
        confirm(screen)
        waitFor { screen.isFinishing }

        assertEquals("授权成功", ShadowToast.getTextOfLatestToast())
        // The first two gateway calls come in order: the status query with the scanned code as
        // authToken, then the authorisation with B1 and the stored token t1.
        assertEquals("S-receiveScanCodeStatus", gatewayCalls[0].first)
        assertEquals("Q1", gatewayCalls[0].second.getString("authToken"))
        assertEquals("S-receiveScanAuthResult", gatewayCalls[1].first)
        assertEquals("B1", gatewayCalls[1].second.getString("businessToken"))
        assertEquals("t1", gatewayCalls[1].second.getString("token"))
    }

    @Test
    fun withoutABusinessTokenConfirmingSendsNothingAndTheScreenStays() {
        // A non-success retcode leaves no business token, and its msg is what gets toasted.
        answers["receiveScanCodeStatus"] = """{"retcode":"100001","msg":"二维码已过期"}"""

        val screen = scannedScreen("Q2")
        waitFor { ShadowToast.getTextOfLatestToast() == "二维码已过期" }
        confirm(screen)

        assertEquals("暂未获取到业务令牌，请重试！", ShadowToast.getTextOfLatestToast())
        // Only the status query reached the gateway; the confirm tap sent nothing.
        assertEquals(1, gatewayCalls.size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aRefusedGatewayOrAnAnswerTheKeyCannotOpenIsReportedAsAFailure() {
        // The "!" marker sends success false unencrypted, and the screen toasts the gateway's msg.
        answers["receiveScanCodeStatus"] = """!{"success":false,"msg":"签名错误"}"""
        val refused = scannedScreen("Q3")
        waitFor { ShadowToast.getTextOfLatestToast() == "签名错误" }
        assertFalse(refused.scanSucceed)

        // An answer encrypted for another key decrypts to nothing, which is no JSON answer.
        encryptAnswersFor = ECKeyPairGenerator().apply { init(ECKeyGenerationParameters(curve, SecureRandom())) }
            .generateKeyPair().public as ECPublicKeyParameters
        answers["receiveScanCodeStatus"] = """{"retcode":"000000","data":"{\"businessToken\":\"B1\"}"}"""
        val unreadable = scannedScreen("Q4")
        waitFor { ShadowToast.getTextOfLatestToast() == "数据解析失败，请稍后再试！" }
        assertFalse(unreadable.scanSucceed)
        // Neither screen got as far as authorising; every recorded call is a status query.
        assertTrue(gatewayCalls.all { it.first == "S-receiveScanCodeStatus" })
    }
}
