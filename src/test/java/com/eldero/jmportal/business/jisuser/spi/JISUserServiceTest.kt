/*
 * Robolectric tests of the login session reached as UserSession: the app keeps the session, reads
 * it back, merges refreshed tokens, clears it on expiry or logout, and survives a failed detail
 * request. answer() queues replies in the gateway's twice-wrapped form. MockWebServer hands them
 * out in order, so each one must be queued before the call that uses it. onMain runs a suspend
 * call on the main dispatcher and pumps the looper until it finishes.
 */
package com.eldero.jmportal.business.jisuser.spi

import android.app.Application
import android.os.Looper
import app.bridge.UserSession
import app.http.NetworkConfig
import app.util.SpUtils
import app.util2.Event2
import app.util2.RxEventBus
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.jms.push.PushAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login session as the app reaches it: the jisuser registry hands out JISUserService under
 * UserSession, and the identity calls go to the app's base address, here a local server.
 */
@RunWith(RobolectricTestRunner::class)
class JISUserServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The login JSON spells refreshtoken in lower case. The refresh test checks that a new token
     * lands under this same key.
     */
    private val loginJson = """{"token":"t1","refreshtoken":"r1","usertype":1,"name":"张三"}"""

    @Before
    fun setUp() {
        // The app's start pre-initialises push, whose alias logout deletes.
        PushAgent.instance(app).preInit()
        server.start()
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The inner object, with retcode, msg and data as a string, is serialized into the outer
     * envelope's data. Here "000000" is expected to mean success and "100003" an expired session.
     */
    private fun answer(retcode: String, data: String) {
        val inner = JSONObject().put("retcode", retcode).put("msg", "m").put("data", data).toString()
        server.enqueue(MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", inner).toString()))
    }

    /**
     * Dispatchers.Main runs on the Robolectric main looper, so the job only moves forward while
     * the looper is idled. The test waits up to 400 passes of 10 ms, about 4 s. getCompleted
     * returns the result or rethrows the block's exception.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.Main).async { block() }
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (job.isCompleted) return job.getCompleted()
            Thread.sleep(10)
        }
        throw AssertionError("request did not finish")
    }

    @Test
    fun loginIsKeptForTheNextLaunchAndLogoutClearsIt() {
        val session = service(UserSession::class)!!
        answer("000000", """{"mobile":"13800000000","email":"a@example.org"}""")
        assertTrue(onMain { session.saveUserInfo(loginJson) })
        // takeRequest returns the first recorded request, expected to be the detail lookup made
        // after the login was saved.
        val sent = server.takeRequest().body.readUtf8()
        assertTrue(sent.contains("findUserInfo"))

        // A later launch: a new service over the stored session.
        val next = JISUserService()
        assertEquals(loginJson, next.getUserInfoFromH5())
        // Phone and email come from the detail answer, while the user type comes from the login
        // JSON itself.
        assertEquals("13800000000", next.getUserPhone())
        assertEquals("a@example.org", next.getUserEmail())
        assertEquals(1, next.getUserType())
        // The web plugins read the same stored user info.
        assertEquals(loginJson, SpUtils.getInstance("user_info").getStringOrDefault("userinfo", ""))

        val events = ArrayList<Event2<*>>()
        val sub = RxEventBus.getInstance().observeTag("TztLogout").subscribe { events += it }
        next.logout()
        sub.dispose()
        // Exactly one logout event on the TztLogout tag is expected, and the stored login and
        // details are gone afterwards.
        assertEquals(1, events.size)
        assertNull(next.getUserInfoFromH5())
        assertNull(next.getUserDetails())
    }

    @Test
    fun refreshMergesNewTokensAndExpiryLogsOut() {
        val session = service(UserSession::class)!!
        answer("000000", "{}")
        onMain { session.saveUserInfo(loginJson) }

        // The answer spells refreshToken in camel case. The test expects it stored under
        // refreshtoken, with the other login fields such as name kept.
        answer("000000", """{"token":"t2","refreshToken":"r2"}""")
        onMain { session.requestRefreshToken() }
        val refreshed = JSONObject(session.getUserInfoFromH5()!!)
        assertEquals("t2", refreshed.getString("token"))
        assertEquals("r2", refreshed.getString("refreshtoken"))
        assertEquals("张三", refreshed.getString("name"))

        answer("100003", "")
        onMain { session.requestRefreshToken() }
        assertNull(session.getUserInfoFromH5())
    }

    @Test
    fun autoLoginRefreshesTheDetailsThatCurrentUserReads() {
        val session = service(UserSession::class)!!
        answer("000000", "{}")
        onMain { session.saveUserInfo(loginJson) }
        // Takes the first request off the queue, so the check below reads the autoLogin request
        // and not the earlier one.
        server.takeRequest()

        answer("000000", """{"loginName":"zhangsan","mobile":"13900000000","certNo":"c1"}""")
        com.UserSession.autoLogin()
        repeat(400) {
            if (com.UserSession.currentUser?.mobile == "13900000000") {
                // The return leaves the test function itself from inside the inline repeat, as
                // soon as currentUser shows the new phone number.
                assertTrue(server.takeRequest().body.readUtf8().contains("findUserInfo"))
                return
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("currentUser did not read the new details")
    }

    @Test
    fun detailRequestFailureStillKeepsTheLogin() {
        val session = service(UserSession::class)!!
        // A 500 answer makes the detail lookup fail. saveUserInfo then returns false, but the
        // login JSON is still stored.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(false, onMain { session.saveUserInfo(loginJson) })
        assertEquals(loginJson, session.getUserInfoFromH5())
        assertNull(session.getUserDetails())
    }
}
