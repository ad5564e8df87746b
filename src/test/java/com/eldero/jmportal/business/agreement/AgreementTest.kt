/*
 * Robolectric tests of the consent flow. AgreementData stored in CalvoNorPrefs feeds both the
 * agreement page and the consent dialog. AgreementPrefs holds the consent flag, which is reset
 * before each test. The tests reach the registered AgreementNavigator, update the data from a
 * local gateway, and try the authorization dialog with its tick box. The last three tests pin down
 * how replaceRegex rewrites text and places spans.
 */
package com.eldero.jmportal.business.agreement

import android.content.Intent
import android.os.Looper
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge.AgreementNavigator
import app.calvonor.CalvoNorPrefs
import app.config.AppConfig
import app.http.NetworkConfig
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.calvonor.data.AgreementData
import com.eldero.jmportal.base.config.Initialization
import com.eldero.jmportal.business.agreement.spi.AgreementService
import com.eldero.jmportal.business.agreement.ui.AgreementActivity
import java.net.InetAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import spans.replaceRegex
import spanstyle.ClickSpanStyle
import storage.kv.AgreementPrefs

@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    private val app = RuntimeEnvironment.getApplication()

    // As at the app's start: the startup provider (MMKV), the context holder; then the agreement
    // data that the start parameters stored.
    @Before
    fun start() {
        // The titles and popupContent feed the dialog, userAgreementContent is the HTML the
        // user-agreement page shows, and secretConfig is the address the privacy page loads.
        CalvoNorPrefs.agreementData = AgreementData(
            clientPopupTitle = "个人信息保护指引",
            popupContent = "请阅读《用户协议》和《隐私政策》",
            userAgreementContent = "<p>用户协议正文</p>",
            userAgreementName = "《用户协议》",
            secretConfig = "https://portal.example/privacy.html",
            secretAgreementName = "《隐私政策》"
        )
        // The prefs objects keep their store between tests: each test starts before any consent.
        AgreementPrefs.isAgreeTheUserAgreement = false
    }

    /**
     * setup() takes the activity through create, start and resume. The isUserAgreement extra picks
     * which of the two stored agreements the page shows.
     */
    private fun page(isUserAgreement: Boolean) = Robolectric.buildActivity(
        AgreementActivity::class.java,
        Intent(app, AgreementActivity::class.java).putExtra("isUserAgreement", isUserAgreement)
    ).setup().get()

    @Test
    fun agreementPageShowsTheStoredTextOrLoadsTheStoredAddress() {
        val user = page(true)
        assertEquals("《用户协议》", user.binding.tvAgreementWebviewTitle.text.toString())
        // The check uses contains rather than equals, so any markup the page wraps around the
        // stored HTML doesn't matter.
        assertTrue(shadowOf(user.binding.agreementWebview).lastLoadDataWithBaseURL.data.contains("<p>用户协议正文</p>"))

        val privacy = page(false)
        assertEquals("《隐私政策》", privacy.binding.tvAgreementWebviewTitle.text.toString())
        assertEquals("https://portal.example/privacy.html", shadowOf(privacy.binding.agreementWebview).lastLoadedUrl)
    }

    @Test
    fun registeredServiceShowsTheDialogItsLinksAndKeepsTheConsent() {
        // The !! fails the test at once if no implementation is registered under
        // AgreementNavigator.
        val navigator = service(AgreementNavigator::class)!!
        assertTrue(navigator is AgreementService)
        assertFalse(navigator.isAgreePolicy())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var agreed: Boolean? = null
        // The callback records the decision, so it stays null while the dialog waits for a button.
        navigator.showAgreement(activity) { agreed = it }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("个人信息保护指引", dialog.requireViewById<TextView>(R.Id.tv_agreement_title).text.toString())

        val content = dialog.requireViewById<TextView>(R.Id.tv_agreement_content)
        // Exactly two clickable spans are expected, one for each bracketed name in popupContent.
        // The first belongs to the user agreement, so it opens AgreementActivity with
        // isUserAgreement true.
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickSpanStyle::class.java)
        assertEquals(2, spans.size)
        spans[0].onClick(content)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("isUserAgreement", false))

        // The positive button must answer true, dismiss the dialog and persist the consent, all
        // three together.
        dialog.requireViewById<Button>(R.Id.btn_agreement_positive_btn).performClick()
        assertEquals(true, agreed)
        assertFalse(dialog.isShowing)
        assertTrue(AgreementPrefs.isAgreeTheUserAgreement)

        // Once agreed, with the agreement flag unchanged, no dialog comes again.
        agreed = null
        navigator.showAgreement(activity) { agreed = it }
        assertEquals(true, agreed)
        // No new dialog is built, so the latest dialog is still the one dismissed above, hence not
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aRequiredUpdateFetchedFromTheGatewayAsksAgainAfterConsent() {
        AgreementPrefs.isAgreeTheUserAgreement = true
        // requiredUpdate 1 marks the fetched text as one that needs consent again, even though
        // consent was already given above.
        val fetched = JSONObject().put("clientPopupTitle", "协议已更新").put("popupContent", "新版协议").put("requiredUpdate", 1)
        val answer = JSONObject().put("success", true).put("code", 200).put("data", fetched)
        val server = MockWebServer()
        // The body is wrapped twice: the outer envelope carries the inner answer as a JSON string,
        // and that answer carries the agreement fields.
        server.enqueue(MockResponse().setBody(JSONObject().put("success", true).put("code", 200).put("data", answer.toString()).toString()))
        // Port 0 lets the system pick a free loopback port. Both the base URL and the
        // initialization's httpUrl then point at it.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
        AppConfig.setInitialization(Initialization(1, "1.0.0", httpUrl = server.url("/").toString()))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var agreed: Boolean? = null
        MainScope().launch { AgreementService().initAgreement(activity) { agreed = it } }
        val deadline = System.currentTimeMillis() + 5000
        // The test waits up to 5 s, draining main-looper tasks every 10 ms, until either a dialog
        // shows or the callback fires. The ?. covers the time before any dialog exists.
        while (System.currentTimeMillis() < deadline && ShadowDialog.getLatestDialog()?.isShowing != true && agreed == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        server.shutdown()

        // A null decision means the new dialog is waiting for the user instead of passing the old
        // consent through.
        assertEquals(null, agreed)
        assertEquals("协议已更新", ShadowDialog.getLatestDialog().requireViewById<TextView>(R.Id.tv_agreement_title).text.toString())
        assertEquals("协议已更新", CalvoNorPrefs.agreementData!!.clientPopupTitle)
    }

    @Test
    fun authorizationDialogAgreesOnlyWithItsBoxTicked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var agreed: Boolean? = null
        AgreementService().showAgreementForAuthorization(activity, "授权提示", "确定授权", "拒绝授权") { agreed = it }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("授权提示", dialog.requireViewById<TextView>(R.Id.dialog_tilte_tv).text.toString())
        val positive = dialog.requireViewById<Button>(R.Id.dialog_positive_btn)

        // Without the tick, the positive click must neither answer nor close the dialog.
        positive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, agreed)
        assertTrue(dialog.isShowing)

        dialog.requireViewById<CheckBox>(R.Id.dialog_agree_check).isChecked = true
        // Advances the main looper's clock by one second and runs the tasks due by then, before
        // the second click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        positive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, agreed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aNameMarkedAfterAShortenedOneKeepsItsOwnText() {
        val bold = StyleSpan(Typeface.BOLD)
        // The lambda returns either replacement text or a span to lay over the match. Worked
        // numbers: the first match at 3..9 becomes "《协议》", which is 2 characters shorter, so the
        // bold span must land at 8..14 and not at the original 10..16.
        val text = "请阅读《用户协议》和《隐私政策》".replaceRegex(Regex("《[^》]+》")) {
            if (it.value == "《用户协议》") "《协议》" else bold
        } as Spanned
        assertEquals("请阅读《协议》和《隐私政策》", text.toString())
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
    }

    @Test
    fun aBuilderIsSearchedAsItWasBeforeItsEdits() {
        // Both matches are found in the text before any edit. After "<a1>" adds 2 characters, "b2"
        // is still replaced and not skipped or split.
        val text = SpannableStringBuilder("a1 b2").replaceRegex(Regex("\\w\\d")) { "<${it.value}>" }
        assertEquals("<a1> <b2>", text.toString())
    }

    @Test
    fun expandedGroupsAreInsertedAsTheyAre() {
        // In a Kotlin string, "\$0" is the literal "$0". With expandGroups it becomes the whole
        // match "5$", and the "$" inside that match is inserted as it is, giving "cost [5$]".
        val text = "cost 5$".replaceRegex(Regex("(\\d\\$)"), expandGroups = true) { "[\$0]" }
        assertEquals("cost [5$]", text.toString())
    }
}
