package com.pingan.smt.servicepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.bean.recommend.RecommendBean;
import com.pingan.smt.service.ServiceInit;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.utils.ServicePoolRouterUtil;
import com.pingan.smt.view.recommand.RecommendView;

import com.garneren.lib.net.ApiV2Error;
import com.pingan.smt.servicepool.net.PoolBiz;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import testsupport.Views;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.SignedInServer;

@RunWith(RobolectricTestRunner.class)
public class ServicePoolTest {

    @Before
    public void holdAppContext() {
    }

    /**
     * Builds a pool entry with only an identifier and a route set.
     */
    private static ServicePoolBean bean(String identifier, String route) {
        ServicePoolBean bean = new ServicePoolBean();
        bean.identifier = identifier;
        bean.route = route;
        return bean;
    }

    /** The pool as PASCInitManager starts it: stored services are found again from the database. */
    @Test
    public void servicesAreStoredLookedUpUpdatedAndDeleted() {
        ServicePoolManager pool = ServicePoolManager.getInstance();
        pool.init(RuntimeEnvironment.getApplication());
        pool.insertServiceList(Arrays.asList(bean("emergency", "/emrgency/one/worn"), bean("feedback", "/feedback/feedback/main")));
        // Inserting an existing identifier replaces its route, so the pool still holds two
        // entries.
        pool.insertService(bean("emergency", "/emrgency/two"));

        // Clearing the map forces the next lookup to read the database.
        pool.getServiceMap().clear();
        assertEquals("/emrgency/two", pool.queryRoutePath("emergency"));
        assertEquals(2, pool.queryServicePoolAll().size());

        pool.deleteService(Collections.singletonList("emergency"));
        pool.getServiceMap().clear();
        // A deleted identifier yields an empty string, not null.
        assertEquals("", pool.queryRoutePath("emergency"));
        assertEquals("/feedback/feedback/main", pool.queryRoutePath("feedback"));
    }

    /** smt://smt.service/<name> runs the pool's interceptor chain; the last opens the service. */
    @Test
    public void poolAddressRunsTheInterceptorsToTheService() {
        // Registers the interceptors; parsing relies on this having run first.
        ServiceInit.initService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A service in maintenance stops in the enable check.
        ServicePoolRouterUtil.servicePoolParser(activity, "smt://smt.service/commonWeb?status=2&URL=https%3A%2F%2Fh5.example.test%2Fa");
        assertEquals("该服务维护中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An iOS-only service goes nowhere.
        ServicePoolRouterUtil.servicePoolParser(activity, "smt://smt.service/commonWeb?appType=1&URL=https%3A%2F%2Fh5.example.test%2Fa");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The common web service opens the page in the hybrid container.
        ServicePoolRouterUtil.servicePoolParser(activity,
                "smt://smt.service/commonWeb?status=1&appType=2&condition=0&URL=https%3A%2F%2Fh5.example.test%2Fa&name=%E5%8A%9E%E4%BA%8B");
        // The page is opened from posted work, so the looper is drained before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), started.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) started.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://h5.example.test/a", strategy.url);
        assertEquals("办事", strategy.title);
    }

    /** Before it parses, the pool check drops addresses whose identifier the pool does not hold. */
    @Test
    public void unknownIdentifierIsNotOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicePoolManager.getInstance().init(activity);
        ServicePoolRouterUtil.servicePoolCheckAndParser(activity, "smt://smt.service/commonWeb?URL=x");
        assertEquals("该服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Both the value and the error go to the same reference, so the result is either the answer or
     * the Throwable. It waits up to 300 rounds of 10 ms and returns null if neither arrived.
     */
    private static Object sync(android.content.Context context) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        PoolBiz.getServicePool(context).subscribe(result::set, result::set);
        for (int i = 0; i < 300 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /** A local gateway the app's hosts point at, and the pool opened. */
    private static MockWebServer poolServer(android.app.Application app) throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(app, server);
        ServicePoolManager.getInstance().init(app);
        return server;
    }

    /** The pool request to the gateway: a failure seeds the pool from the bundled list, an answer replaces it. */
    @Test
    public void poolSyncSeedsFromTheAssetThenStoresTheServersList() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = poolServer(app);
        ServicePoolManager pool = ServicePoolManager.getInstance();
        // Emptied first so that any entry found afterwards came from this sync.
        pool.deleteAllData();

        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"busy\"}"));
        // On failure the error carries the body's msg, and the pool is filled from the bundled
        // list, which holds the feedback route.
        assertEquals("busy", ((ApiV2Error) sync(app)).getMsg());
        assertEquals("smt://feedback", pool.queryRoutePath("feedback"));
        assertEquals("/api/app/servicePools/findListForApp.do", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"serviceList\":["
                + "{\"identifier\":\"emergency\",\"route\":\"/emrgency/one/worn\"}],"
                + "\"deServiceList\":[],\"serviceVersion\":\"3\",\"count\":\"1\"}}"));
        // A successful answer replaces the pool, so the seeded feedback entry is gone, and the
        // served serviceVersion is saved under service_pool_version.
        sync(app);
        pool.getServiceMap().clear();
        assertEquals("/emrgency/one/worn", pool.queryRoutePath("emergency"));
        assertEquals("", pool.queryRoutePath("feedback"));
        assertEquals("3", com.garneren.lib.base.util.SPUtils.getInstance().getParam("service_pool_version", "0"));
        server.shutdown();
    }

    /** A served pool: a recommend card's route and an identifier each open their service after the pool's checks. */
    @Test
    public void servedPoolOpensARecommendCardsRouteAndAnIdentifiersRoute() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = poolServer(app);
        ServicePoolManager pool = ServicePoolManager.getInstance();
        // Both served routes are common web addresses with condition=0, differing only in their
        // target URL.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"serviceList\":["
                + "{\"identifier\":\"affairs\",\"route\":\"smt://smt.service/commonWeb?condition=0&URL=https%3A%2F%2Fh5.example.test%2Fa\"},"
                + "{\"identifier\":\"guide\",\"route\":\"smt://smt.service/commonWeb?condition=0&URL=https%3A%2F%2Fh5.example.test%2Fb\"}],"
                + "\"deServiceList\":[],\"serviceVersion\":\"4\",\"count\":\"2\"}}"));
        sync(app);
        ServiceInit.initService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RecommendBean.RecommendItem item = new RecommendBean.RecommendItem();
        item.name = "指南";
        // The card carries the identifier as its url and the pool's route, so the tap goes through
        // the pool's checks.
        item.url = "guide";
        item.route = pool.queryRoutePath("guide");
        tapRecommendCard(activity, item);
        shadowOf(Looper.getMainLooper()).idle();
        WebStrategy strategy = (WebStrategy) shadowOf(activity).getNextStartedActivity().getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://h5.example.test/b", strategy.url);

        // A bare identifier is resolved through the pool to its stored route before it is parsed.
        ServicePoolRouterUtil.servicePoolCheckAndParser(activity, "affairs");
        shadowOf(Looper.getMainLooper()).idle();
        strategy = (WebStrategy) shadowOf(activity).getNextStartedActivity().getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://h5.example.test/a", strategy.url);
        server.shutdown();
    }

    /** Shows a recommend card of the one item on the activity and taps its icon. */
    private static void tapRecommendCard(Activity activity, RecommendBean.RecommendItem item) throws Exception {
        RecommendView card = new RecommendView(activity);
        activity.setContentView(card);
        card.setData(Collections.singletonList(item));
        // Waits until the card has bound the item and shows its name, then clicks the first
        // ImageView found, the item's icon.
        Views.awaitText(card, item.name, 50);
        Views.find(card, android.widget.ImageView.class).performClick();
    }

    /** A recommend card with a web address and no auth type opens the address through the web transfer page. */
    @Test
    public void recommendCardWithAWebAddressAndNoAuthTypeOpensTheTransferPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendBean.RecommendItem item = new RecommendBean.RecommendItem();
        item.name = "公积金";
        // No route is set, and the url is a web address rather than an identifier.
        item.url = "https://h5.example.test/c";
        tapRecommendCard(activity, item);
        // The started screen is read from the application's shadow, not the activity's.
        Intent next = testsupport.Routes.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(com.pingan.smt.ui.activity.WebTransferActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The pool's debug screen lists each stored service by its name; a tapped row shows its route. */
    @Test
    public void testScreenListsThePoolsServices() throws Exception {
        ServicePoolManager pool = ServicePoolManager.getInstance();
        pool.init(RuntimeEnvironment.getApplication());
        // Cleared so the screen lists only the two entries inserted next.
        pool.deleteAllData();
        String feedbackRoute = "smt://smt.service/feedback?name=%E5%8F%8D%E9%A6%88";
        pool.insertServiceList(Arrays.asList(
                bean("affairs", "smt://smt.service/commonWeb?URL=https%3A%2F%2Fh5.example.test%2Fa&name=%E5%8A%9E%E4%BA%8B"),
                bean("feedback", feedbackRoute)));

        ServicePoolTestActivity activity = Robolectric.buildActivity(ServicePoolTestActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Rows show the name parameter decoded from each route, so the encoded name becomes "办事".
        assertNotNull(Views.awaitText(root, "办事", 50));
        TextView feedback = Views.awaitText(root, "反馈", 50);
        ((View) feedback.getParent()).performClick();
        // The toast shows the stored route as it stands, still percent-encoded.
        assertTrue(ShadowToast.showedToast(feedbackRoute));
    }
}
