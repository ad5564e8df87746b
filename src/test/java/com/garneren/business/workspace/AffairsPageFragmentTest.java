/*
 * Shows AffairsPageFragment in a bare FragmentActivity with AppProxy's host pointed at a local
 * MockWebServer, then checks what the tab renders from the page configuration it fetches. One test
 * serves CONFIG and taps a cell the tab treats as not yet open; the other answers the fetch with
 * 500 and checks that the tab falls back to its shipped configuration, whose segment tap swaps the
 * department list. awaitText and findText from testsupport search the view tree, the former with a
 * retry limit.
 */
package com.garneren.business.workspace;

import static testsupport.Views.awaitText;
import static testsupport.Views.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.base.AppProxy;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The affairs tab: its cards come from the config its host serves, and its cells answer taps. */
@RunWith(RobolectricTestRunner.class)
public class AffairsPageFragmentTest {
    /**
     * Two containers: a one-column list holding one department-service component, and a
     * four-column grid holding one cell whose eventId starts with NotValid_, which the tab answers
     * with a not-opened toast when tapped.
     */
    private static final String CONFIG = "[{\"type\":\"container-oneColumn\",\"id\":\"departments\",\"items\":["
            + "{\"type\":\"component-departmentService\",\"id\":\"d1\",\"title\":\"served department\"}]},"
            + "{\"type\":\"container-fourColumn\",\"id\":\"hot\",\"items\":["
            + "{\"type\":\"component-gridLayout2\",\"id\":\"g1\",\"title\":\"closed service\",\"eventId\":\"NotValid_x\"}]}]";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The host is the server's base URL minus its trailing slash, so request paths such as
        // /config/... join to it without a double slash.
        AppProxy.getInstance().setHost(server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * commitNow adds the fragment synchronously, so getView() is already inflated when returned
     * and the config request has been started.
     */
    private View showTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AffairsPageFragment fragment = new AffairsPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }



    @Test
    public void rendersTheServedConfigAndAClosedServiceSaysSo() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        View root = showTab();

        // takeRequest waits up to 5 seconds; the path shows the config key the tab fetches.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/config/android.pasc.smt.affair", request.getPath());
        assertNotNull(awaitText(root, "served department", 100));
        TextView closed = awaitText(root, "closed service", 100);
        assertNotNull(closed);

        ((View) closed.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该服务暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fallsBackToTheShippedConfigAndItsSegmentSwitchesTheDepartments() throws Exception {
        // A 500 reply leaves the tab on the configuration it ships with.
        server.enqueue(new MockResponse().setResponseCode(500));
        View root = showTab();

        assertNotNull(awaitText(root, "更多部门", 100));
        assertNotNull(findText(root, "社保服务"));
        ((View) awaitText(root, "法人办事", 100).getParent()).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(findText(root, "企业开办"));
        assertNull(findText(root, "社保服务"));
    }
}
