/*
 * Opens the Notification plugin's dialogs from a page and acts as the user. Each test posts a
 * handler through whenShown before call(). call() idles the main looper while it waits, so the
 * handler runs once the dialog is up, and its click becomes the reply. The confirm and actionSheet
 * answers carry cordova's "s" string prefix, which is stripped before JSON parsing. The picker
 * tests share a province/city tree and turn its WheelViews with synthetic drags.
 */
package com.eldero.jmportal.business.jssdk

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import org.apache.cordova.CordovaActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Notification plugin's dialogs as a page opens them; the user's answer goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class NotificationPluginTest {

    private lateinit var page: CordovaPage

    @Before
    fun openPage() {
        val activity = Robolectric.buildActivity(CordovaActivity::class.java).setup().get()
        activity.loadUrl(CordovaPage.ORIGIN)
        page = CordovaPage(activity)
    }

    /** Once the dialog the call opens is showing, [user] acts on its content. */
    private fun whenShown(user: (View) -> Unit) =
        Handler(Looper.getMainLooper()).post { user(ShadowDialog.getLatestDialog().window!!.decorView) }

    @Test
    fun confirmAnswersTheButtonTapped() {
        // With the buttons ["Stay", "Leave"], the positive button is expected to answer index 1.
        whenShown { it.findViewById<View>(R.id.dialog_positive_btn)!!.performClick() }
        val reply = page.call("Notification", "confirm", "Leave", "Leave this page?", JSONArray(listOf("Stay", "Leave")))!!
        assertEquals(1, JSONObject(reply.payload.removePrefix("s")).getInt("buttonIndex"))
    }

    @Test
    fun actionSheetAnswersTheItemChosen() {
        whenShown { root ->
            val list = root.findViewById<RecyclerView>(R.id.dialog_list_rv)!!
            // Measure and layout give the list a size, so it binds view holders for positions 0 to
            // 2.
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        }
        val reply = page.call("Notification", "actionSheet", "Share to", "", JSONArray(listOf("WeChat", "QQ", "SMS")))!!
        assertEquals(2, JSONObject(reply.payload.removePrefix("s")).getInt("buttonIndex"))
    }

    /**
     * Builds the node shape the multi-picker reads: {"data":{"name":name},"list":[children]}. Leaf
     * cities get an empty list.
     */
    private fun entry(name: String, vararg children: JSONObject) =
        JSONObject().put("data", JSONObject().put("name", name)).put("list", JSONArray(children.toList()))

    /** Two provinces, each with its cities. */
    private val data = JSONArray(listOf(entry("Guangdong", entry("Jiangmen"), entry("Foshan")), entry("Jiangsu", entry("Nanjing"))))

    /** Drags the wheel [id] up by one entry, so it shows the next one. */
    private fun turnOneDown(root: View, id: Int) {
        val wheel = root.findViewById<WheelView>(id)!!
        val t = SystemClock.uptimeMillis()
        // The drag goes from y=100 to y=60 within 50 ms. That 40-pixel move is expected to settle
        // the wheel exactly one entry on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 60f, 0))
    }

    /** Shows the two-column picker over [data], turns each of [wheels] one entry on in order, submits, and answers the picked entries. */
    private fun pickAfterTurning(vararg wheels: Int): JSONArray {
        whenShown { root ->
            wheels.forEach { turnOneDown(root, it) }
            root.findViewById<View>(R.id.btn_submit)!!.performClick()
        }
        // numbersOfComponents 2 gives one wheel for provinces and one for the chosen province's
        // cities.
        val reply = page.call("Notification", "showMultiPicker", JSONObject().put("numbersOfComponents", 2).put("data", data).toString())!!
        return JSONArray(reply.payload)
    }

    @Test
    fun multiPickerAnswersTheEntriesPickedOnEachWheel() {
        // Turning options1 once moves the city wheel from Jiangmen to Foshan, which is index 1,
        // while the province stays Guangdong.
        val picked = pickAfterTurning(R.id.options1)
        assertEquals("Guangdong", picked.getJSONObject(0).getJSONObject("data").getString("name"))
        assertEquals("Foshan", picked.getJSONObject(1).getJSONObject("data").getString("name"))
        assertEquals(1, picked.getJSONObject(1).getInt("index"))
    }

    @Test
    fun multiPickerStartsTheNextWheelOverWhenAnEarlierOneTurns() {
        // Turning the province wheel (options) after the city wheel moves to Jiangsu and resets
        // the cities to its first entry, Nanjing. So the index drops back to 0.
        val picked = pickAfterTurning(R.id.options1, R.id.options)
        assertEquals("Jiangsu", picked.getJSONObject(0).getJSONObject("data").getString("name"))
        assertEquals("Nanjing", picked.getJSONObject(1).getJSONObject("data").getString("name"))
        assertEquals(0, picked.getJSONObject(1).getInt("index"))
    }
}
