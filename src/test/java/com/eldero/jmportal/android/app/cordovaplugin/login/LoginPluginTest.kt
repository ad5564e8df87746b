/*
 * Drives the Login plugin the way a web page would. Each test opens a CordovaActivity on
 * CordovaPage.ORIGIN and calls plugin actions through CordovaPage.call; the payloads the tests
 * assert all begin with "s" before the plugin's text. A MockWebServer stands in for the backend,
 * and the base URL is pointed at it before the activity is built. The tests check sign-in state
 * afterwards through UserInfoStore and UserManagerImpl.
 */
package com.eldero.jmportal.android.app.cordovaplugin.login

import android.app.Application
import app.http.NetworkConfig
import com.TZTJISWebLoginActivity
import com.TZTWebViewActivity
import com.eldero.android.jms.push.PushAgent
import com.eldero.jmportal.business.jssdk.CordovaPage
import com.garneren.lib.userbase.user.util.UserManagerImpl
import com.pingan.smt.service.SmtCertHomeServiceHandler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.apache.cordova.CordovaActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.Routes
import user.info.UserInfoStore

/** A page calls the Login plugin (registered in config.xml) through Cordova's bridge. */
@RunWith(RobolectricTestRunner::class)
class LoginPluginTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var page: CordovaPage

    @Before
    fun openPage() {
        PushAgent.instance(app).preInit()
        server.start()
        // From here on, every backend call the plugin makes, such as the user-detail lookup, goes
        // to the local server.
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
        val activity = Robolectric.buildActivity(CordovaActivity::class.java).setup().get()
        activity.loadUrl(CordovaPage.ORIGIN)
        page = CordovaPage(activity)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aSignedInUserIsReportedAndLogoutSignsThemOut() {
        UserInfoStore.setUserInfoJson("""{"token":"t1"}""")
        // getUserInfo echoes the stored JSON unchanged, and loginApp reports signed in while a
        // token is stored.
        assertEquals("""s{"token":"t1"}""", page.call("Login", "getUserInfo")!!.payload)
        assertEquals("s已登录", page.call("Login", "loginApp")!!.payload)

        // Logging out clears the H5 user info, so getUserInfo then reports no user.
        assertEquals("s注销成功", page.call("Login", "logout")!!.payload)
        assertNull(UserInfoStore.h5UserInfo)
        assertEquals("s未登录", page.call("Login", "getUserInfo")!!.payload)
        // A second logout has no stored user and answers with a different message instead of
        // signing out again.
        assertEquals("s暂无用户登录信息", page.call("Login", "logout")!!.payload)
    }

    private fun serveUserDetail() {
        // The detail is nested twice. The outer envelope's data is a JSON string holding retcode,
        // msg and data, and that data is itself the user JSON. Both layers must parse for uuid,
        // mobile and certType to reach the user service.
        val detail = """{"uuid":"u9","loginName":"lisi","mobile":"13900000000","name":"李四","isAuth":"T","certType":"111","certNo":"320100199001011234"}"""
        val inner = JSONObject().put("retcode", "000000").put("msg", "m").put("data", detail).toString()
        server.enqueue(MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", inner).toString()))
    }

    @Test
    fun aWebLoginIsStoredAndItsDetailsReachTheUserService() {
        serveUserDetail()

        // The login payload carries only a token and a user type; the user's identity comes from
        // the detail lookup it triggers.
        val reply = page.call("Login", "userLoginSuc", """{"token":"t2","usertype":1}""")!!

        assertTrue(reply.ok)
        // The first request the server received is the findUserInfo lookup, and its answer fills
        // UserManagerImpl.
        assertTrue(server.takeRequest().body.readUtf8().contains("findUserInfo"))
        val user = UserManagerImpl.getInstance().userInfo
        assertEquals("u9", user.userId)
        assertEquals("13900000000", user.mobileNo)
        assertEquals("111", user.certiType)
        // The stored session's token wins over the detail's.
        assertEquals("t2", user.token)
    }

    @Test
    fun aWebLoginOpensTheRouteHeldForTheSignIn() {
        // With null arguments, the cert-home service handler starts the web login screen. The rest
        // of the test checks what a later successful login opens.
        SmtCertHomeServiceHandler().handleService(null, null, null)
        assertEquals(TZTJISWebLoginActivity::class.java.name, Routes.nextStarted(app).component!!.className)
        serveUserDetail()

        assertTrue(page.call("Login", "userLoginSuc", """{"token":"t3","usertype":1}""")!!.ok)

        // The ?. chain turns a missing started activity into a failed equality rather than a
        // NullPointerException.
        assertEquals(TZTWebViewActivity::class.java.name, Routes.nextStarted(app)?.component?.className)
    }
}
