/*
 * Checks the home screen against a local config host and a bound step service. setUp serves only
 * the home page config, answering every other path with 404, and binds a stub step service
 * reporting 1200 steps. Each test builds MainActivity and then waits on rendered text, started
 * intents or recorded service connections rather than assuming work has finished by the end of
 * setup. EventBus's default bus carries both the unread count into the screen and the step count
 * out of it.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.awaitText;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;


import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.openplatform.DataSecretaryListActivity;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.R;
import com.ralrazo.businessstep.lib.PaStepService;
import com.step.aidl.service.IStepService;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.Views;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.SignedInServer;
/**
 * The home screen: its four tabs, each showing the cards of its page config (the home tab's from
 * the config host, the others' from their shipped copies when the host has none), a card that
 * routes, the unread badge and the data-secretary link.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One single-column container holding a three-text card whose route leads to the profile
     * screen, then a bottom text line; the two visible strings are what the tests wait for.
     */
    private static final String HOME = "[{\"type\":\"container-oneColumn\",\"id\":\"top\",\"items\":["
            + "{\"type\":\"component-threeTextIcon\",\"id\":\"t1\",\"title\":\"served home card\",\"subTitleOne\":\"a\","
            + "\"subTitleTwo\":\"b\",\"route\":\"/mineNew/profile/main\"},"
            + "{\"type\":\"component-bottomText\",\"id\":\"b1\",\"text\":\"the end line\"}]}]";

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Any bind to the step service component gets this stub, so the screen always has a
        // connection to use; one test rebinds the component to a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaStepService.class),
                new IStepService.Stub() {
                    @Override
                    public int getStepCount() {
                        return 1200;
                    }
                });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the home page config is served; every other tab's config request gets 404,
                // so those tabs have to render from their bundled copies.
                if (request.getPath().equals("/config/android.pasc.smt.homepage.base")) {
                    return new MockResponse().setBody(HOME);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(app, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Climbs from a text view to the nearest ancestor with a click listener, since the card's
     * click is not necessarily on the text itself; it assumes such an ancestor exists.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void eachOfTheFourTabsShowsTheCardsOfItsConfig() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.home_bottom_tab);
        assertEquals(4, tabs.getChildCount());
        View root = activity.getWindow().getDecorView();
        // The first card waits longer because it appears only after the config request completes;
        // the second comes from the same answer and needs little extra.
        assertNotNull(awaitText(root, "served home card", 150));
        assertNotNull(awaitText(root, "the end line", 10));

        // Tab constants double as child indexes and indexes into this array; slot 0 is the home
        // tab, already checked above, so it stays null and the loop relies on the constants
        // falling within 1 to 3.
        String[] shown = {null, "个人办事", "便民生活", "我的卡包"};
        for (int tab = MainActivity.TAB_AFFAIRS; tab <= MainActivity.TAB_SETTINGS; tab++) {
            tabs.getChildAt(tab).performClick();
            assertNotNull(shown[tab], awaitText(root, shown[tab], 150));
        }
    }

    @Test
    public void aHomeCardWithARouteOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = awaitText(activity.getWindow().getDecorView(), "served home card", 150);
        // Drops earlier starts so the first intent polled below belongs to the card's click.
        shadowOf(app).clearNextStartedActivities();

        clickable(card).performClick();
        Intent started = null;
        // Each round drains the main looper, checks for a started activity and sleeps 20 ms,
        // giving the route up to 100 rounds, about 2 seconds.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(MeProfileActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePostedUnreadCountShowsOnTheHomeTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BaseEvent event = new BaseEvent("message_show_num_tag");
        event.put("message_num_key", "5");
        // The default bus reaches the activity's subscriber directly; the badge must show the
        // posted count "5".
        EventBus.getDefault().post(event);
        assertNotNull(awaitText(root, "5", 50));
    }

    @Test
    public void theDataSecretaryLinkOpensTheListForASignedInUser() {
        User user = new User();
        user.setToken("tok");
        UserManagerImpl.getInstance().setUserInfo(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever setup started so the next intent read is the one the link opens.
        shadowOf(activity).clearNextStartedActivities();

        RouterManager.getInstance().openUrl(activity, "smt://data_secretary", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataSecretaryListActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Receives the main screen's step events (EventBus calls public subscribers of public classes). */
    public static class StepEvents {
        /**
         * Written on EventBus delivery and read by the polling lambda; null means no step event
         * has arrived yet.
         */
        String steps;

        @Subscribe
        public void onEvent(BaseEvent event) {
            if ("update_my_step".equals(event.getTag())) {
                steps = (String) event.getParams().get("update_step_num");
            }
        }
    }

    @Test
        public void theMainScreenReadsTheStepServicesCount() throws Exception {
        // Stores today's date with 321 steps in the step service's preferences, and the screen is
        // expected to report 321 from them rather than the stub's 1200.
        app.getSharedPreferences("pa_step_service", Context.MODE_PRIVATE).edit()
                .putString("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).putInt("steps", 321).apply();
        PaStepService service = Robolectric.buildService(PaStepService.class).create().get();
        // Rebinds the component to the real service's binder, replacing the stub bound in setUp.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PaStepService.class), service.onBind(null));
        StepEvents events = new StepEvents();
        EventBus.getDefault().register(events);

        Robolectric.buildActivity(MainActivity.class).setup();
        Views.idleUntil(() -> events.steps != null, 100);
        // Unregistered before asserting because the default bus outlives this test and a leftover
        // subscriber would keep receiving later tests' events.
        EventBus.getDefault().unregister(events);
        assertEquals("321", events.steps);
    }

    @Test
    public void theStepServiceIsUnboundWhenTheMainScreenCloses() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The bind may land after setup, so this waits until a connection is recorded, then keeps
        // the first one to compare after destroy.
        Views.idleUntil(() -> !shadowOf(app).getBoundServiceConnections().isEmpty(), 100);
        ServiceConnection step = shadowOf(app).getBoundServiceConnections().get(0);
        screen.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(step));
    }
}
