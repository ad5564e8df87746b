/*
 * Tests the subscribed-apps editor against a MockWebServer whose dispatcher tells requests apart
 * by the keys in their biz_content JSON. resourceids marks a save, which is recorded in saved;
 * ordertype asks for the user's own apps; anything else gets the full catalogue. setUp fixes the
 * site, a signed-in user and four own apps a1 to a4. The catalogue holds one category with a1 and
 * b5. openScreen reaches the screen through its ARouter route and waits until both lists have
 * loaded, and tapInAllApps lays out the nested lists so that a catalogue row can be clicked.
 */
package com.eldero.jmportal.android.app.subscribe.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.http.NetworkConfig
import app.util2.RxEventBus
import com.alibaba.android.arouter.launcher.ARouter
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.jisuser.ui.JISWebLoginActivity
import java.net.URLDecoder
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
import org.robolectric.shadows.ShadowToast
import user.info.UserInfoStore

/** The subscribed-apps screen lists the user's apps and all apps, and saves an edited list. */
@RunWith(RobolectricTestRunner::class)
class MyAppListAllActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Holds the resourceids value of each save request in order; an empty list means no save was
     * sent.
     */
    private val saved = mutableListOf<String>()

    /**
     * Wraps data in the success envelope; data is a JSON string, not an object.
     */
    private fun answer(data: String) =
        MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", data).toString())

    @Before
    fun setUp() {
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100"))
        UserInfoStore.setUserDetail("""{"uuid":"u1","loginname":"acc","mobile":"13800000000"}""")
        // Builds four own apps with iid a1 to a4, joined into the body of a JSON array.
        val mine = (1..4).joinToString(",") { """{"name":"应用$it","iid":"a$it","appIssueUrl":"https://apps.example/a$it"}""" }
        // One category with two entries: a1, which the user already holds, and b5, which the user
        // does not hold.
        val all = """{"code":"200","success":"true","data":{"lists":[{"list":[{"col":{"name":"常用"},"list":[{"contentConfigs":[
            {"title":"应用1","appId":"a1","iid":"a1"},{"title":"公积金","appId":"b5","iid":"b5"}]}]}]}]}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = request.body.readUtf8().split("&").associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
                val biz = JSONObject(form.getValue("biz_content"))
                return when {
                    // The save is checked first because only a save carries resourceids; the two
                    // loads are then told apart by ordertype.
                    biz.has("resourceids") -> answer("""{"resut":true}""").also { saved += biz.getString("resourceids") }
                    biz.has("ordertype") -> answer("""{"data":{"list":[$mine]}}""")
                    else -> answer(all)
                }
            }
        }
        server.start()
        // The base URL ends in /jmopen/, so the app's requests reach the local server under that
        // prefix.
        NetworkConfig.setBaseUrl(app, server.url("/jmopen/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer in time")
    }

    private fun openScreen(myApps: Int = 4): MyAppListAllActivity {
        ARouter.getInstance().build("/app/subscribe/MyAppListAllActivity").navigation(app)
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val screen = Robolectric.buildActivity(MyAppListAllActivity::class.java, started).setup().visible().get()
        // The screen is ready once the own list has the expected count and the catalogue adapter
        // shows its single category.
        waitFor { screen.myAppAdapter.data.size == myApps && screen.appAdapter.itemCount == 1 }
        return screen
    }

    /** Lays the list out and taps app [index] of the first category. */
    private fun tapInAllApps(screen: MyAppListAllActivity, index: Int) {
        val list = screen.binding.recyclerView
        // RecyclerView creates no view holders without a measure and layout pass, so the outer
        // list is laid out at 1080 by 1920 first. The inner list gets an AT_MOST height so that it
        // sizes to its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val group = list.findViewHolderForAdapterPosition(0)!!
        val children = group.itemView.findViewById<RecyclerView>(com.eldero.jmportal.android.app.R.id.child_rv)!!
        children.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        children.layout(0, 0, 1080, children.measuredHeight)
        // With the served catalogue, index 0 is a1 and index 1 is b5.
        children.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun anAddedAppIsSavedAtTheEndOfTheUsersApps() {
        val screen = openScreen()
        assertEquals(listOf("应用1", "应用2", "应用3", "应用4"), screen.myAppAdapter.data.map { it.title })
        // The full list marks what the user already has.
        assertEquals(1, screen.allAppGroups[0].items[0].status)

        // Tapping b5 appends it after the user's four apps.
        tapInAllApps(screen, 1)
        assertEquals(listOf("a1", "a2", "a3", "a4", "b5"), screen.selectedApps.map { it.appId })

        screen.binding.editSaveTv.performClick()
        waitFor { screen.isFinishing }
        // The save sends a single request, with the ids comma-joined in the screen's order.
        assertEquals(listOf("a1,a2,a3,a4,b5"), saved)
    }

    @Test
    fun anAppAlreadyHeldIsNotAddedTwiceAndFourAppsAreTheLeastToKeep() {
        val screen = openScreen()
        // a1 is already held, so the tap adds nothing.
        tapInAllApps(screen, 0)
        assertEquals(4, screen.selectedApps.size)

        // A removal that would drop below four apps is refused and toasted.
        screen.myAppAdapter.getOnItemClickListener()!!.onItemClick(screen.myAppAdapter, screen.binding.myAppRv, 0)
        assertEquals(4, screen.selectedApps.size)

        // Nothing changed: saving closes the screen without a request.
        screen.binding.editSaveTv.performClick()
        assertTrue(screen.isFinishing)
        assertTrue(saved.isEmpty())
        assertEquals("我的服务最少保留4项", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLoggedOutUserTappingAnAppIsAskedToLogIn() {
        // A login URL is configured and the user is cleared, so no own apps load and a catalogue
        // tap needs a sign-in.
        AppConfig.setInitialization(Initialization(7, "2.1.0", siteId = "320100", jisLoginUrl = "https://login.example/"))
        UserInfoStore.clearUser()
        val screen = openScreen(myApps = 0)

        tapInAllApps(screen, 1)
        assertTrue(screen.selectedApps.isEmpty())
        assertEquals(JISWebLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aClosedScreenReloadsNothingOnALaterLogin() {
        // The screen is built without the route intent, and the same two loads still run.
        val controller = Robolectric.buildActivity(MyAppListAllActivity::class.java).setup()
        val screen = controller.get()
        waitFor { screen.myAppAdapter.data.size == 4 && screen.appAdapter.itemCount == 1 }
        // The screen is destroyed before the login event arrives.
        controller.pause().stop().destroy()

        // A login event after destroy must not start a reload, which would show the loading
        // dialog.
        RxEventBus.getInstance().postWithTag("login", null)
        assertFalse(screen.loadingDialog.isShowing)
    }
}
