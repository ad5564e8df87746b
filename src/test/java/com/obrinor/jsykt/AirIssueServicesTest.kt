/*
 * Binds the transit-card wallet services the way the card page's bridge does, and checks their
 * answers against fake wallet services registered with Robolectric. Each fake records the calls it
 * receives and returns canned JSON replies, so a test can check both the answer and which wallet
 * calls were made. Answer turns a ResultCallback outcome into a comparable string. await steps the
 * main looper until an answer arrives; synchronous answers are read directly. bindHuawei either
 * registers a fake for the wallet's bind intent or makes that action unbindable.
 */
package com.obrinor.jsykt

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import com.huawei.nfc.sdk.service.IHwTransitOpenService
import com.obrinor.jsykt.tsm.ResultCallback
import com.obrinor.jsykt.tsm.entity.general.CardOrder
import com.obrinor.jsykt.tsm.entity.general.OperationResult
import com.obrinor.jsykt.tsm.service.AirBinder
import com.obrinor.jsykt.tsm.service.ct.JsyktCtccWalletAirIssueService
import com.obrinor.jsykt.tsm.service.cu.JsyktCuccWalletAirIssueService
import com.obrinor.jsykt.tsm.service.hw.HuaweiJstAirIssueService
import ctcc.mwallet.open.aidl.ISeOprService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The wallet air-issue services, bound as the page's bridge binds them, over fake wallets. */
@RunWith(RobolectricTestRunner::class)
class AirIssueServicesTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Holds the outcome as text: onSuccess("C1") gives "ok:C1" and onError("1021", m) gives
     * "1021:m". It stays null until a callback arrives.
     */
    private class Answer<T> : ResultCallback<T> {
        var value: String? = null
        override fun onSuccess(result: T) { value = "ok:$result" }
        override fun onError(code: String, msg: String) { value = "$code:$msg" }
    }

    /**
     * Steps the main looper 20 ms and sleeps 10 ms until an answer arrives or 5 seconds pass. If
     * none arrives, "no answer" makes the comparison fail with a readable value.
     */
    private fun <T> await(answer: Answer<T>): String {
        val until = System.currentTimeMillis() + 5_000
        while (answer.value == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return answer.value ?: "no answer"
    }

    /** Huawei Wallet giving the replies named, and recording the calls made. */
    private class FakeHuaweiWallet(val replies: Map<String, String>, val conditionStatus: Int = 0) : IHwTransitOpenService.Stub() {
        /**
         * Methods without a reply in the map return null. checkIssueCardConditions returns
         * conditionStatus instead, which defaults to 0.
         */
        val calls = mutableListOf<String>()
        /**
         * The call is recorded before its reply is looked up, so calls lists every method reached,
         * in order.
         */
        private fun reply(name: String): String? { calls += name; return replies[name] }
        override fun queryCplc() = reply("queryCplc")
        override fun queryTrafficCardInfo(aid: String?, dataType: Int) = reply("queryTrafficCardInfo")
        override fun checkServiceStatus(request: MutableMap<Any?, Any?>?) = reply("checkServiceStatus")
        override fun preIssueCard(request: MutableMap<Any?, Any?>?) = reply("preIssueCard")
        override fun issueCard(request: MutableMap<Any?, Any?>?) = reply("issueCard")
        override fun recharge(request: MutableMap<Any?, Any?>?) = reply("recharge")
        override fun checkIssueCardConditions(issuerId: String?): Int { calls += "checkIssueCardConditions"; return conditionStatus }
        override fun checkIssueConditions(request: MutableMap<Any?, Any?>?) = reply("checkIssueConditions")
    }

    private fun bindHuawei(wallet: FakeHuaweiWallet?): AirBinder {
        if (wallet != null) {
            // Registers the fake for the action and package the service binds to, so its bind is
            // answered with this stub.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE").setPackage("com.huawei.wallet"),
                ComponentName("com.huawei.wallet", "TransitOpenService"), wallet)
        } else {
            // With no wallet, the action is declared unbindable, so the service's bind fails.
            shadowOf(app).declareActionUnbindable("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE")
        }
        val controller = Robolectric.buildService(HuaweiJstAirIssueService::class.java).create()
        // onBind returns the AirBinder the page's bridge uses. Idling lets the connection callback
        // run before the binder is returned.
        val binder = controller.get().onBind(Intent()) as AirBinder
        ShadowLooper.idleMainLooper()
        return binder
    }

    @Test
    fun huaweiCplcIsReadOnceThenKept() {
        val wallet = FakeHuaweiWallet(mapOf("queryCplc" to """{"resultCode":"0","cplcData":{"cplc":"C1"}}"""))
        val binder = bindHuawei(wallet)
        // Both calls are answered synchronously, without a wait. The wallet records a single
        // queryCplc, so the second answer must come from the kept value.
        repeat(2) { assertEquals("ok:C1", Answer<String>().also { binder.getCplc(it) }.value) }
        assertEquals(listOf("queryCplc"), wallet.calls)
    }

    @Test
    fun huaweiIssueStopsAtTheFirstStepThatFailsAndNamesItsMessage() {
        // checkServiceStatus passes with status 0; preIssueCard fails with status 10503 and code
        // 1021. The answer uses that code and a fixed message for it, and issueCard is never
        // reached.
        val wallet = FakeHuaweiWallet(mapOf("checkServiceStatus" to """{"status":0}""", "preIssueCard" to """{"status":10503,"code":1021}"""))
        val answer = Answer<OperationResult>()
        bindHuawei(wallet).enrollCard(CardOrder().apply { orderNo = "o1" }, answer)
        assertEquals("1021:开卡订单已使用, 不可以继续使用此订单开卡", await(answer))
        assertEquals(listOf("checkServiceStatus", "preIssueCard"), wallet.calls)
    }

    @Test
    fun huaweiIssueConditionsPassOnStatusZeroWithReply1001Only() {
        // Both fakes reply 1001 to checkIssueConditions. Only the one whose
        // checkIssueCardConditions returns 0 passes, with ok:0; the other fails with code 1001.
        val passes = Answer<Any>().also { bindHuawei(FakeHuaweiWallet(mapOf("checkIssueConditions" to """{"status":1001}"""))).checkIssueConditions(it) }
        assertEquals("ok:0", passes.value)
        val fails = Answer<Any>().also { bindHuawei(FakeHuaweiWallet(mapOf("checkIssueConditions" to """{"status":1001}"""), 1)).checkIssueConditions(it) }
        assertEquals("1001:参数错误", fails.value)
    }

    @Test
    fun huaweiWithoutTheWalletAnswersDisconnected() {
        val answer = Answer<com.obrinor.jsykt.tsm.entity.general.TsmCard>()
        bindHuawei(null).readCardInfo(answer, "A0", "app")
        // With the wallet unbindable, the answer's code is -9999.
        assertTrue(await(answer).startsWith("-9999:"))
    }

    @Test
    fun telecomWalletGivesTheCplcOnceBoundAndUnicomHasNoWallet() {
        // Installs the wallet's package and registers a stub that answers getCplc with CT1.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "chinatelecom.mwallet.open" })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("chinatelecom.mwallet.open.service.SeOprService").setPackage("chinatelecom.mwallet.open"),
            ComponentName("chinatelecom.mwallet.open", "SeOprService"),
            object : ISeOprService.Stub() { override fun getCplc() = "CT1" })
        val ctcc = Robolectric.buildService(JsyktCtccWalletAirIssueService::class.java).create().get().onBind(Intent()) as AirBinder
        ShadowLooper.idleMainLooper()
        assertEquals("ok:CT1", Answer<String>().also { ctcc.getCplc(it) }.value)

        // No wallet is registered for this service, and its answer is read at once without idling:
        // it fails with code -999.
        val cucc = Robolectric.buildService(JsyktCuccWalletAirIssueService::class.java).create().get().onBind(Intent()) as AirBinder
        val answer = Answer<String>().also { cucc.getCplc(it) }
        assertTrue(answer.value!!.startsWith("-999:"))
    }
}
