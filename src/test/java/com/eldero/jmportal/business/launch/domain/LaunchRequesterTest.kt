/*
 * Posts launch events to LaunchRequester and collects its answers through an observer bound to an
 * activity. LocalGateway answers each interface id from its answers map and records every call it
 * receives. @Before sets the initialization, runs the channel module's onCreate and starts the
 * gateway, in that order, and attaches the observer before any event is posted. Answers arrive
 * through the main looper, so await idles it until an event of the wanted type shows up.
 */
package com.eldero.jmportal.business.launch.domain

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.calvonor.CalvoNorPrefs
import app.channel.ChannelCache
import app.config.AppConfig
import com.eldero.android.app.router.impl.ChannelModuleGenerated
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.channel.LocalGateway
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

/** The launch screen's requests as its requester runs them against a local gateway. */
@RunWith(RobolectricTestRunner::class)
class LaunchRequesterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var gateway: LocalGateway
    private lateinit var activity: AppCompatActivity
    private val requester = LaunchRequester()
    /**
     * Holds every event delivered to the observer, in arrival order. await returns the first one
     * of the wanted type.
     */
    private val received = mutableListOf<LaunchEvent>()

    @Before
    fun setUp() {
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100", siteName = "Default"))
        ChannelModuleGenerated().onCreate(app)
        gateway = LocalGateway(app)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        requester.observe(activity) { received += it }
    }

    @After
    fun tearDown() = gateway.shutdown()

    private inline fun <reified E : LaunchEvent> await(): E {
        // Tries up to 300 rounds of 10 ms, about 3 seconds, before failing with the missing
        // event's name.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            received.filterIsInstance<E>().firstOrNull()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no ${E::class.simpleName}")
    }

    @Test
    fun startParametersThenSplashPictureThenChannels() {
        val data = """{"flag":"1","agreementFlag":"a1","message":{"opengjr":"1"},
            "pics":[{"text":"春节","link":"https://example.org/a","pic":"https://example.org/p.png"}]}"""
        // The start-parameter answer nests its real data as a JSON string under data.result.
        gateway.answers["startParameterInterface"] = JSONObject().put("success", true).put("message", "")
            .put("code", "200").put("data", JSONObject().put("result", data)).toString()
        gateway.answers["channelfirst"] = """{"flag":"f1","onlineFlag":1,"channels":[{"name":"首页","id":"c1"}]}"""

        requester.postEvent(LaunchEvent.GetStartParameterEvent(null, null))
        assertTrue(await<LaunchEvent.GetStartParameterEvent>().result)
        assertTrue("opengjr 1 turns grey mode on", AppConfig.initialized)
        assertEquals("a1", CalvoNorPrefs.agreementFlag)
        // The request's biz_content is itself JSON. The siteId it carries must match
        // AppConfig.effectiveSiteId.
        val sent = JSONObject(gateway.calls.first { it["interface_id"] == "startParameterInterface" }["biz_content"]!!)
        assertEquals(AppConfig.effectiveSiteId, sent.getString("siteId"))

        // The splash picture is expected to be the pics entry from the start-parameter answer
        // above, so this event comes after it.
        requester.postEvent(LaunchEvent.GetSplashImageEvent())
        assertEquals("https://example.org/p.png", await<LaunchEvent.GetSplashImageEvent>().picInfo!!.pic)

        requester.postEvent(LaunchEvent.RequestChannelFirstEvent("320100"))
        assertTrue(await<LaunchEvent.RequestChannelFirstEvent>().result)
        // channelfirst answers channel c1 with onlineFlag 1. Both are expected in ChannelCache
        // under site 320100.
        assertTrue(ChannelCache.getChannel("320100")!!.contains("c1"))
        assertEquals(1, ChannelCache.getOnlineFlag("320100"))
    }

    @Test
    fun aGatewayWithoutStartParametersAnswersFalse() {
        // No answer is registered for startParameterInterface here, so the result is false. The
        // request is still sent, and exactly once.
        requester.postEvent(LaunchEvent.GetStartParameterEvent("13800000000", null))
        assertFalse(await<LaunchEvent.GetStartParameterEvent>().result)
        val sent = JSONObject(gateway.calls.single()["biz_content"]!!)
        // The phone number must not be sent as the plain digits.
        assertTrue("the phone goes out encrypted", sent.getString("phone").let { it.isNotEmpty() && it != "13800000000" })
    }
}
