/*
 * Runs the top-up screen against a local server whose dispatcher answers the config, balance,
 * order and order-result calls and records every path and body. Each test opens the screen through
 * its router path with open, which waits for one listed pay channel and the balance. topUp then
 * picks that channel, fills in an amount and taps top-up. The tests read the recorded requests and
 * the latest toast to check the pay plugin round trip and order-result query, the conversion of
 * yuan to whole fen, and the refusal of a top-up that would push the balance past 100 yuan.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.awaitText;
import static testsupport.Views.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.taizhoulib.R;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Routes;
import testsupport.SignedInServer;

/**
 * The top-up screen: it lists the pay channels the ride config enables for this build and shows the
 * balance; a UnionPay top-up goes to the plugin (a stand-in that takes no payment), and the order is
 * then asked after on the server, which reports it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's thread and read on the test thread, hence copy-on-write lists; a
     * path and its body share the same index.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setToken("tok");
        user.idCard = "320100199001011234";
        UserManagerImpl.getInstance().setUserInfo(user);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // The body is read for every request, even an empty one, which keeps both lists in
                // step.
                bodies.add(request.getBody().readUtf8());
                switch (request.getPath()) {
                    case "/qrcode/onecard/config/getConfigInfo":
                        // Channel settings; the open helper expects this answer to produce exactly
                        // one listed channel.
                        return ok("{\"enabledAndroidUnion\":\"0+true\",\"enabledAndroidWallet\":\"0\","
                                + "\"enabledAndroidAlipay\":\"99999+true\",\"enabledAndroidWechat\":\"0+false\",\"unionRemark\":\"\"}");
                    case "/qrcode/onecard/queryBalance":
                        // Balance 2550 is expected on screen as 25.5, a division by 100.
                        return ok("{\"data\":{\"balance\":\"2550\"}}");
                    case "/qrcode/onecard/addCredit":
                        return ok("{\"result\":\"0\",\"msg\":\"ok\",\"data\":{\"order_id\":\"A1\",\"tn\":\"TN1\"}}");
                    case "/qrcode/onecard/getAddCreditResult":
                        return ok("{\"result\":\"0\",\"msg\":\"订单未支付\",\"data\":{\"recharge_state\":\"0\"}}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(app, server);
    }

    private static MockResponse ok(String data) {
        // Wraps each answer in a code 200 envelope, so addCredit's order_id and tn end up two data
        // levels deep.
        return new MockResponse().setBody("{\"code\":\"200\",\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the route's screen and waits for its config (one channel listed) and balance. */
    private PayMoneyActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Navigating from the application context records the start on the application, where
        // Routes.nextStarted reads it.
        ARouter.getInstance().build("/mineNew/pay/money").navigation(app);
        Intent intent = Routes.nextStarted(app);
        assertEquals(PayMoneyActivity.class.getName(), intent.getComponent().getClassName());
        PayMoneyActivity screen = Robolectric.buildActivity(PayMoneyActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        assertTrue(idleUntil(() -> list.getCount() == 1, 250));
        assertNotNull(awaitText(screen.getWindow().getDecorView(), "25.5", 250));
        return screen;
    }

    private static void topUp(PayMoneyActivity screen, String yuan) {
        ListView list = screen.findViewById(R.id.listview);
        // Selects the only listed channel by passing the adapter's row view for position 0 to
        // performItemClick.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((EditText) screen.findViewById(R.id.recharge_money_tv)).setText(yuan);
        screen.findViewById(R.id.recharge_now_tv).performClick();
    }

    @Test
    public void aUnionPayTopUpReportsTheOrderUnpaid() throws Exception {
        PayMoneyActivity screen = open();
        assertNotNull(awaitText(screen.getWindow().getDecorView(), "云闪付", 10));

        topUp(screen, "20");
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult[] plugin = new ShadowActivity.IntentForResult[1];
        // Robolectric keeps every start in one list, the route's start of this screen included: the
        // plugin's is the one for UnionPay's screen.
        assertTrue(idleUntil(() -> (plugin[0] = shadow.getNextStartedActivityForResult()) != null
                && com.unionpay.uppay.PayActivity.class.getName().equals(plugin[0].intent.getComponent().getClassName()), 250));
        // The tn from the addCredit answer is handed to the plugin.
        assertEquals("TN1", plugin[0].intent.getStringExtra("tn"));
        // Only create runs; whatever result the plugin activity sets is fed back to the top-up
        // screen unchanged.
        Activity pay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, plugin[0].intent).create().get();
        ShadowActivity payShadow = shadowOf(pay);
        shadow.receiveResult(plugin[0].intent, payShadow.getResultCode(), payShadow.getResultIntent());

        // The toast shows the order-result msg, and the last recorded request is the result query
        // for order A1.
        assertTrue(idleUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()), 250));
        assertEquals("/qrcode/onecard/getAddCreditResult", paths.get(paths.size() - 1));
        assertTrue(bodies.get(bodies.size() - 1).contains("\"order_id\":\"A1\""));
    }

    @Test
    public void aTopUpIsOrderedInWholeFenRoundedFromTheYuan() throws Exception {
        PayMoneyActivity screen = open();
        // 1.05 yuan must go out as tr_amt "105", whole fen.
        topUp(screen, "1.05");
        assertTrue(idleUntil(() -> paths.contains("/qrcode/onecard/addCredit"), 250));
        // indexOf finds the addCredit path, and its body sits at the same index.
        assertTrue(bodies.get(paths.indexOf("/qrcode/onecard/addCredit")).contains("\"tr_amt\":\"105\""));
    }

    @Test
    public void aTopUpThatWouldTakeTheBalanceOverOneHundredYuanIsRefused() throws Exception {
        PayMoneyActivity screen = open();
        // 25.5 yuan held plus 80 makes 105.5, over the 100 cap, so the toast is checked right
        // after the click with no idling.
        topUp(screen, "80");
        assertEquals("账户余额最多不超过100元", ShadowToast.getTextOfLatestToast());
        // The return value is ignored: this only idles a few rounds so that a stray order request
        // would have time to be recorded.
        idleUntil(() -> false, 5);
        assertFalse(paths.contains("/qrcode/onecard/addCredit"));
    }
}
