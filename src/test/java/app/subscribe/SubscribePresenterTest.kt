/*
 * Drives SubscribePresenter against a MockWebServer that serves the gateway's answers. Each test
 * queues one answer, calls the presenter, and polls the main looper until the recording view gets
 * a list or a verdict. It then checks what the view received and the biz_content the request
 * carried. Before each test, the site is set through AppConfig and NetworkConfig is pointed at the
 * server's /jmopen/ path.
 */
package app.subscribe

import com.eldero.jmportal.base.config.Initialization
import app.config.AppConfig
import app.http.NetworkConfig
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import jsbridge.StorageBridge
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The subscribed-apps screen's data: the user's apps load from the gateway and a new order is saved. */
@RunWith(RobolectricTestRunner::class)
class SubscribePresenterTest {

    private val server = MockWebServer()
    private val screen = RecordingView()
    /**
     * JUnit builds a new test instance per test, so each test has its own server, view and
     * presenter attached to that view.
     */
    private val presenter = SubscribePresenter().apply { attachView(screen) }

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100"))
        server.start()
        NetworkConfig.setBaseUrl(app, server.url("/jmopen/").toString())
    }

    @After
    fun stop() = server.shutdown()

    /**
     * The data argument is JSON text placed as a string inside the {"success","code","data"}
     * envelope, so the presenter must parse it a second time.
     */
    private fun gatewayAnswer(data: String) =
        MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", data).toString())

    /**
     * Idles the main looper for 50 ms so posted callbacks run, then sleeps briefly to let the
     * network thread progress. It gives up after 10 seconds and fails only if the condition still
     * does not hold.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("no answer in time", done())
    }

    private fun bizContent(): JSONObject {
        // The request body is form-encoded: it is split on & and on the first =, and each value is
        // URL-decoded. takeRequest waits until the server has recorded the request.
        val form = server.takeRequest().body.readUtf8().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        return JSONObject(form.getValue("biz_content"))
    }

    @Test
    fun myAppsLoadInTheOrderTheGatewayGives() {
        server.enqueue(gatewayAnswer("""{"data":{"list":[
            {"name":"社保_old","iid":"a1","appIssueUrl":"https://apps.example/a1","iconUrl":"i1"},
            {"name":"公积金","iid":"b2","appIssueUrl":"https://apps.example/b2","iconUrl":"i2","fwusertype":2}]}}"""))

        presenter.requestMyAppList("user1", "site1", "col1")
        waitFor { screen.apps != null }

        // The order is kept as sent, the "_old" suffix is dropped from the first name, and
        // fwusertype 2 becomes the second item's userType.
        assertEquals(listOf("社保", "公积金"), screen.apps!!.map { it.title })
        assertEquals(listOf("a1", "b2"), screen.apps!!.map { it.appId })
        assertEquals(2, screen.apps!![1].userType)
        assertEquals("user1", bizContent().getString("loginid"))
    }

    @Test
    fun withNoAppsFromTheGatewayTheStoredDefaultOrderIsShown() {
        // Stores a default order under "defaultOrder"; the empty list queued next makes the
        // presenter show this stored order instead.
        StorageBridge().setItem(JSONObject().put("key", "defaultOrder")
            .put("value", """[{"iid":"d1","appId":"a1","title":"社保"},{"iid":"d2","appId":"b2","title":"公积金"}]""")) {}
        server.enqueue(gatewayAnswer("""{"data":{"list":[]}}"""))

        presenter.requestMyAppList("user1", "site1", "col1")
        waitFor { screen.apps != null }

        assertEquals(listOf("社保", "公积金"), screen.apps!!.map { it.title })
        assertEquals(listOf("a1", "b2"), screen.apps!!.map { it.appId })
    }

    @Test
    fun savingSendsTheIdsInTheirNewOrderAndReportsTheGatewaysVerdict() {
        // The verdict is read from the "resut" field of the data; true here should reach the view
        // as committed true.
        server.enqueue(gatewayAnswer("""{"resut":true}"""))

        presenter.requestSubscribeApps("b2,a1", "user1", "site1", "13800000000", "acc")
        waitFor { screen.committed != null }

        assertEquals(true, screen.committed)
        assertEquals("b2,a1", bizContent().getString("resourceids"))
    }

    @Test
    fun aSaveTheGatewayRefusesIsReportedAsFailed() {
        server.enqueue(gatewayAnswer("""{"resut":false}"""))

        // Empty phone and account strings are still sent, and a false verdict reaches the view as
        // false.
        presenter.requestSubscribeApps("a1", "user1", "site1", "", "")
        waitFor { screen.committed != null }

        assertEquals(false, screen.committed)
    }

    /**
     * Keeps the last app list and save verdict the presenter reports; null means nothing has
     * arrived yet, which waitFor polls on.
     */
    private class RecordingView : SubscribeView {
        var apps: List<AppItem>? = null
        var committed: Boolean? = null

        override fun showAllAppList(list: List<AppCategory>) {}

        override fun showDataList(list: List<AppItem>) {
            apps = list
        }

        override fun showCommitResult(result: Boolean) {
            committed = result
        }
    }
}
