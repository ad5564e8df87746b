package com.garneren.business.workspace;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.base.AppProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.Views;
import widget.ImageOnePlusThreeView;

@RunWith(RobolectricTestRunner.class)
public class TLifePageFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theOnePlusThreeImageCellRenders() throws Exception {
        // Queued before the fragment exists, so the first request the tab makes gets this config.
        server.enqueue(new MockResponse().setBody("[{\"type\":\"container-oneColumn\",\"id\":\"c\",\"items\":["
                + "{\"type\":\"component-imageOnePlusThreeCell\",\"id\":\"i\",\"images\":[\"res://a\",\"res://b\"]}]}]"));
        server.start();
        // The trailing slash is trimmed so the tab's request paths append to the host cleanly.
        AppProxy.getInstance().setHost(server.url("/").toString().replaceAll("/$", ""));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TLifePageFragment fragment = new TLifePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The config arrives off the main thread, so idleUntil rechecks with a limit of 100
        // attempts.
        assertTrue(Views.idleUntil(() -> Views.find(fragment.getView(), ImageOnePlusThreeView.class) != null, 100));
    }
}
