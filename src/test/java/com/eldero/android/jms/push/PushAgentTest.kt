package com.eldero.android.jms.push

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.eldero.android.jms.push.api.JmsPushAliasCallback
import com.eldero.android.jms.push.api.JmsPushClickCallback
import com.eldero.android.jms.push.api.JmsPushRegisterCallback
import com.eldero.android.jms.push.api.JmsPushSettingCallback
import com.eldero.android.jms.push.api.JmsReceiveMessageCallback
import com.eldero.android.jms.push.bean.RemindMessageBean
import com.eldero.android.jms.push.enumclz.PushDevice
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.eldero.android.jms.push.api.JmsPushClickActionCallback
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * The push jobs through PushAgent as the app calls them (preInit(true): the signed gateway), with
 * the manifest's BASE_URL and JMS_WS_URL pointed at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class PushAgentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val agent get() = PushAgent.instance(app)

    @Before
    fun setUp() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.apply {
            putString("BASE_URL", "http://127.0.0.1:${server.port}/")
            putString("JMS_WS_URL", "ws://127.0.0.1:${server.port}/ws")
        }
        failGateway = false
        requests.clear()
        PushConfig.sendTokenIsSuccess = false
    }

    /** Pre-init and init on a device of brand; gives the token report's biz_content. */
    private fun register(brand: String): String {
        ShadowBuild.setBrand(brand)
        ShadowBuild.setManufacturer(brand)
        agent.preInit()
        val result = Result()
        agent.init(object : JmsPushRegisterCallback {
            override fun onSuccess() = result.put(true)
            override fun onFailed(code: Long, msg: String) = result.put(false)
        })
        val biz = nextBiz()
        assertEquals(true, result.next())
        return biz
    }

    /** The next gateway request's biz_content. */
    private fun nextBiz(): String {
        shadowOf(Looper.getMainLooper()).idle()
        val body = requests.poll(10, TimeUnit.SECONDS)!!.body.readUtf8()
        return URLDecoder.decode(body.substringAfter("biz_content=").substringBefore('&'), "UTF-8")
    }

    @Test
    fun initRegistersWithTheBrandsVendorAndReportsItsToken() {
        val biz = register("HUAWEI")
        assertTrue(biz, biz.contains("\"equipmentType\":1") && biz.contains("\"token\":\""))
        assertEquals(PushDevice.HUAWEI.value, PushConfig.REGISTERED_DEVICE)
    }

    @Test
    fun otherBrandsFallBackToXiaomi() {
        assertTrue(register("Samsung").contains("\"equipmentType\":2"))
    }

    @Test
    fun aliasIsBoundAndDeletedOnThePushServer() = bindAndDeleteAlias("Xiaomi")

    /** Meizu's unsubscribe result carries no alias: the stored one is deleted. */
    @Test
    fun meizuAliasIsBoundAndDeletedOnThePushServer() = bindAndDeleteAlias("meizu")

    private fun bindAndDeleteAlias(brand: String) {
        register(brand)
        val result = Result()
        val callback = object : JmsPushAliasCallback {
            override fun onMessage(success: Boolean, code: Long, msg: String) = result.put(success)
        }
        agent.setAlias("user-1", callback = callback)
        assertTrue(nextBiz().contains("\"userId\":\"user-1\""))
        assertEquals(true, result.next())

        agent.deleteAlias(callback)
        val biz = nextBiz()
        assertTrue(biz, biz.contains("\"type\":1") && biz.contains("user-1"))
        assertEquals(true, result.next())
        assertEquals("", PushConfig.ALIAS)
    }

    @Test
    fun deletingWithoutAnAliasFailsAtOnce() {
        register("Xiaomi")
        PushConfig.ALIAS = ""
        val result = Result()
        agent.deleteAlias(object : JmsPushAliasCallback {
            override fun onMessage(success: Boolean, code: Long, msg: String) = result.put(success)
        })
        assertEquals(false, result.next())
    }

    @Test
    fun enableAndDisableGoThroughTheVendorSwitch() {
        assertTrue(register("meizu").contains("\"equipmentType\":3"))
        val results = LinkedBlockingQueue<Boolean>()
        val callback = object : JmsPushSettingCallback {
            override fun onSuccess() { results.put(true) }
            override fun onFailure(code: Long, msg: String) { results.put(false) }
        }
        agent.disable(callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, results.poll(5, TimeUnit.SECONDS))
        agent.enable(callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true), listOf(results.poll(5, TimeUnit.SECONDS), results.poll(5, TimeUnit.SECONDS)))
    }

    @Test
    fun notifyStateIsReportedOnceWhileUnchanged() {
        register("Xiaomi")
        agent.modifyNotifyState("user-1")
        assertTrue(nextBiz().contains("\"userId\":\"user-1\""))
        agent.modifyNotifyState("user-1")
        assertEquals(null, requests.poll(1, TimeUnit.SECONDS))
    }

    @Test
    fun clickIsReportedAndItsUrlOpened() {
        register("Xiaomi")
        val result = Result()
        val click = object : JmsPushClickCallback {
            override fun onSuccess() = result.put(true)
            override fun onFailure(code: Long, msg: String) = result.put(false)
        }
        agent.uploadMsgClick("m1", "2", "2", click)
        assertTrue(nextBiz().contains("\"iid\":\"m1\""))
        assertEquals(true, result.next())

        failGateway = true
        agent.uploadMsgClick("m2", "2", "2", click)
        assertEquals(false, result.next())
        assertEquals(null, result.poll())

        val urls = LinkedBlockingQueue<String>()
        val open = object : JmsPushClickActionCallback {
            override fun onOpenUrl(url: String) = urls.put(url)
        }
        agent.handleMsgClickAction(Bundle().apply {
            putString("clickAction", "1")
            putString("webUrl", "https://page.example/m1")
        }, open)
        agent.handleMsgClickAction(Bundle().apply { putString("clickAction", "0") }, open)
        assertEquals(listOf("https://page.example/m1"), urls.toList())
    }

    @Test
    fun websocketDeliversRemindersAndReconnects() {
        register("Xiaomi")
        val titles = LinkedBlockingQueue<String>()
        agent.connectWebsocket("user-1", object : JmsReceiveMessageCallback {
            override fun handleMessage(bean: RemindMessageBean) = titles.put(bean.title)
        })
        assertEquals("/ws?userId=user-1", requests.poll(10, TimeUnit.SECONDS)!!.path)
        assertEquals("reminder 1", titles.poll(10, TimeUnit.SECONDS))
        agent.reConnectWebsocket()
        assertEquals("/ws?userId=user-1", requests.poll(10, TimeUnit.SECONDS)!!.path)
        assertEquals("reminder 2", titles.poll(10, TimeUnit.SECONDS))
        agent.disConnectWebsocket()
    }

    private class Result : LinkedBlockingQueue<Boolean>() {
        fun next(): Boolean? = poll(10, TimeUnit.SECONDS)
    }

    companion object {
        @Volatile
        var failGateway = false
        val requests = LinkedBlockingQueue<RecordedRequest>()
        private var sockets = 0

        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests.put(request)
                    if (request.path!!.startsWith("/ws")) {
                        val n = ++sockets
                        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                            override fun onOpen(webSocket: WebSocket, response: Response) {
                                webSocket.send("{\"iid\":\"r$n\",\"title\":\"reminder $n\",\"buttons\":[]}")
                            }
                        })
                    }
                    if (failGateway) return MockResponse().setResponseCode(500)
                    val data = "{\\\"code\\\":200,\\\"message\\\":\\\"ok\\\",\\\"success\\\":true}"
                    return MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":\"$data\"}")
                }
            }
            start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        }
    }
}
