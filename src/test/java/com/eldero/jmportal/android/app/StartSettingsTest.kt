/*
 * Checks that screens reached from the React Native user module, from a page plugin and from
 * ARouter routes load the page addresses held in the app's string resources, and that two gateway
 * calls send bodies the gateway's SM2 key pair can open. Each web screen is built from the intent
 * that was started, and loaded idles the main looper before reading the web view's last loaded
 * address. gateway replaces the app's SM2 keys and base address with a fresh pair and a local
 * MockWebServer. The server decrypts each request's biz_content, records its params in
 * gatewayParams and answers with an encrypted reply. Each test that uses gateway shuts the server
 * down itself.
 */
package com.eldero.jmportal.android.app

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.config.ApiKeys
import app.config.AppConfig
import com.AccreditLoginLauncher
import com.TZTJISWebLoginActivity
import com.TZTWebViewActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eldero.R
import com.eldero.jmportal.android.app.scanlogin.AccreditLoginActivity
import com.eldero.jmportal.business.jisuser.ui.JISWebLoginActivity
import com.eldero.jmportal.business.jssdk.CordovaPage
import com.eldero.jmportal.rtn.user.TBMUserModule
import com.facebook.react.PackageList
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.garneren.lib.company.activity.CompanyAddActivity
import com.garneren.lib.hybrid.PascWebviewActivity
import com.garneren.lib.hybrid.nativeability.WebStrategy
import com.garneren.lib.userbase.base.data.user.User
import com.garneren.lib.userbase.user.util.UserManagerImpl
import java.net.InetAddress
import java.security.SecureRandom
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.util.encoders.Hex
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Routes
import testsupport.Views
import user.info.UserInfoStore

/** Jobs that read a setting RTNApplication's start gives (its string resources), or the gateway's key pair. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as a new process: the gateway calls here read state that calls of
// earlier tests leave in the JVM.
@Config(instrumentedPackages = ["com.eldero.jmportal.android.app"])
class StartSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun loaded(web: android.webkit.WebView): String? {
        // Loads can be posted to the looper, so it is idled before the last address is read; the
        // result is null if nothing was loaded.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(web).lastLoadedUrl
    }

    /** The RN user module as the RN host calls it, on a resumed screen. */
    private fun userModule(host: Activity): TBMUserModule {
        // onHostResume gives the context a current activity, and the login page is then started
        // from that activity.
        val context = ReactApplicationContext(app).apply { onHostResume(host) }
        // Each TurboReactPackage in the app's package list is asked for the module by name;
        // firstNotNullOf throws if none provides it.
        return PackageList(app).packages.filterIsInstance<TurboReactPackage>()
            .firstNotNullOf { it.getModule(TBMUserModule.NAME, context) } as TBMUserModule
    }

    @Test
    fun rnLoginOpensTheLoginPageAtItsSetting() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The promise has null callbacks; only the started screen is checked, not what the promise
        // receives.
        userModule(host).gotoLoginPage(PromiseImpl(null, null))
        val login = shadowOf(host).nextStartedActivityForResult
        // The login page must be started for a result with request code 100.
        assertEquals(100, login.requestCode)
        val page = Robolectric.buildActivity(JISWebLoginActivity::class.java, login.intent).setup().get()
        assertEquals(app.getString(R.string.jis_login_url), loaded(page.binding.webView))
    }

    @Test
    fun levelRaisingFromAPageOpensItsSetting() {
        // JISWebLoginActivity.start builds the intent for the origin page, and that intent is used
        // directly.
        val web = Robolectric.buildActivity(JISWebLoginActivity::class.java, JISWebLoginActivity.start(app, CordovaPage.ORIGIN)).setup().get()
        // The first load is waited out before the plugin is called.
        loaded(web.binding.webView)
        CordovaPage(web).call("Login", "improveUserLevel") {
            // The level page arrives as a serialized WebStrategy extra, and its url must match the
            // resource setting.
            val page = shadowOf(web).nextStartedActivity.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY) as WebStrategy
            assertEquals(app.getString(R.string.user_improve_level_url), page.url)
        }
    }

    @Test
    fun loginRouteLoadsTheLoginPageSetting() {
        // Navigated with the application context; Routes.nextStarted then returns the intent the
        // router started.
        ARouter.getInstance().build("/login/main/act").navigation(app)
        val page = Robolectric.buildActivity(TZTJISWebLoginActivity::class.java, Routes.nextStarted(app)).setup().get()
        assertEquals(app.getString(R.string.jis_login_url), loaded(page.binding.webView))
    }

    @Test
    fun certAndRideRoutesLoadTheirPageSettings() {
        // Both routes open the same web activity, so only the loaded address tells them apart.
        for ((path, setting) in listOf("/cert/auth/act" to R.string.cert_auth_url, "/ride/new/code" to R.string.ride_code_url)) {
            ARouter.getInstance().build(path).navigation(app)
            val page = Robolectric.buildActivity(TZTWebViewActivity::class.java, Routes.nextStarted(app)).setup().get()
            assertEquals(app.getString(setting), loaded(page.binding.webView))
        }
    }

    @Test
    fun webRouteLoadsTheUrlItIsHanded() {
        // A url passed as an extra is loaded exactly as given, including the part after #.
        ARouter.getInstance().build("/com/tztweb").withString("url", "http://127.0.0.1:8080/#/news").navigation(app)
        val page = Robolectric.buildActivity(TZTWebViewActivity::class.java, Routes.nextStarted(app)).setup().get()
        assertEquals("http://127.0.0.1:8080/#/news", loaded(page.binding.webView))
    }

    /** The params of each call that reached the gateway, opened with its private key. */
    private val gatewayParams = mutableListOf<JSONObject>()

    /**
     * A gateway on 127.0.0.1 (the app's base-address setting) holding an SM2 pair, set as the app's
     * pair: it opens each body and answers [inner], encrypted.
     */
    private fun gateway(inner: String): MockWebServer {
        // sm2p256v1 is the standard SM2 curve, and its curve, base point, order and cofactor make
        // the domain for key generation.
        val sm2 = GMNamedCurves.getByName("sm2p256v1").let { ECDomainParameters(it.curve, it.g, it.n, it.h) }
        val pair = ECKeyPairGenerator().apply { init(ECKeyGenerationParameters(sm2, SecureRandom())) }.generateKeyPair()
        val public = pair.public as ECPublicKeyParameters
        // The public key is hex of the uncompressed point (04, then x, then y); the private key is
        // d in hex, padded to 64 digits because toString(16) drops leading zeros and d has up to
        // 256 bits.
        ApiKeys.GW_ACCESS_KEY = Hex.toHexString(public.q.getEncoded(false))
        ApiKeys.GW_SECRET_KEY = (pair.private as ECPrivateKeyParameters).d.toString(16).padStart(64, '0')
        // C1C3C2 puts the ciphertext in the order point, hash, data; encryption and decryption
        // must use the same order or decryption fails.
        fun run(encrypt: Boolean, key: CipherParameters, data: ByteArray) =
            SM2Engine(SM2Engine.Mode.C1C3C2).apply { init(encrypt, key) }.processBlock(data, 0, data.size)
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The recorded body is a buffer that can be read only once, so it is read a single
                // time here.
                val body = request.body.readUtf8()
                // Signing requests get a plain answer and are not recorded.
                if (request.path!!.endsWith("createsign.do")) return MockResponse().setBody("""{"success":true,"data":{"sign":"s1"}}""")
                // biz_content holds hex of the SM2 ciphertext, and its value ends at the next & in
                // the form body.
                val biz = Hex.decode(body.substringAfter("biz_content=").substringBefore("&"))
                // The decrypted JSON holds params as a JSON string, so it is parsed a second time.
                gatewayParams += JSONObject(JSONObject(String(run(false, pair.private, biz))).getString("params"))
                // The reply is encrypted to the public key, which the private key stored in
                // ApiKeys opens; SM2 encryption needs randomness, hence ParametersWithRandom.
                val answer = Hex.toHexString(run(true, ParametersWithRandom(public, SecureRandom()), inner.toByteArray()))
                return MockResponse().setBody(JSONObject().put("success", true).put("data", answer).toString())
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // server.url includes the port that was bound, and the app's base address is set to it.
        AppConfig.chooseJmportalHttpUrl = server.url("/").toString()
        return server
    }

    @Test
    fun scanLoginByQrCodeSendsABodyTheGatewayPairOpens() {
        val server = gateway("""{"retcode":"000000","msg":"登录成功"}""")
        UserInfoStore.setUserInfoJson("""{"token":"t1"}""")
        AccreditLoginLauncher.launchAccreditLoginFromQr("Q1")
        val screen = Robolectric.buildActivity(AccreditLoginActivity::class.java, Routes.nextStarted(app)).setup().get()
        screen.binding.loginYes.performClick()
        // Confirming sends the call, and the screen must finish once the gateway answers, within
        // the limit of 250.
        assertTrue(Views.idleUntil({ screen.isFinishing }, 250))
        // single() also checks that exactly one call other than signing reached the gateway.
        assertEquals("Q1", gatewayParams.single().getString("qrCodeToken"))
        assertEquals("t1", gatewayParams.single().getString("token"))
        server.shutdown()
    }

    @Test
    fun addingACompanySendsABodyTheGatewayPairOpens() {
        val server = gateway("""{"retcode":"000000"}""")
        UserInfoStore.setUserInfoJson("""{"token":"t1"}""")
        UserInfoStore.setUserDetail("""{"name":"张三","certNo":"320902199001011234"}""")
        // Both user stores are given the same name and ID number before the company screen is
        // built.
        UserManagerImpl.getInstance().setUserInfo(User().apply { userName = "张三"; idCard = "320902199001011234" })
        val screen = Robolectric.buildActivity(CompanyAddActivity::class.java).setup().get()
        // The credit code and the user's name must both appear in the params that the gateway
        // opens.
        screen.addCompany("某某科技有限公司", "91320100MA1XXXXX0X")
        assertTrue(Views.idleUntil({ screen.isFinishing }, 250))
        assertEquals("91320100MA1XXXXX0X", gatewayParams.single().getString("creditCode"))
        assertEquals("张三", gatewayParams.single().getString("name"))
        server.shutdown()
    }
}
