/*
 * Exercises the app's ARouter setup: path replacement, routing with extras, and the certification
 * interceptor holding a navigation until certification is marked successful. initAsTheAppDoes
 * installs a RouterManager.ApiGet that reports the user as uncertified and records in certPath the
 * path passed to gotoCertification. startedScreen pumps the main looper and polls for the next
 * started activity, returning null when none appears.
 */
package com.garneren.lib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.router.interceptor.CertificationInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterNavigationTest {

    private Application app;
    private String certPath;

    private void initAsTheAppDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        certPath = null;
        // With isCertification false, a route asking for certification is held and handed to
        // gotoCertification, which here only records the path.
        RouterManager.instance().setApiGet(new RouterManager.ApiGet() {
            public boolean isCertification() { return false; }
            public boolean enableInterceptorNotifyCallBack() { return true; }
            public void gotoCertification(String path, Bundle extras) { certPath = path; }
        });
    }

    /** Interceptors run on ARouter's pool; the screen starts on the main looper afterwards. */
    private Intent startedScreen() throws InterruptedException {
        // Runs at most 100 rounds of idle-then-check with 20 ms sleeps, roughly 2 s. Idling first
        // lets a start posted from the interceptor thread run before the check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        // Null means nothing started within the window, which the held-navigation assertion relies
        // on.
        return null;
    }

    @Test
    public void navigationReachesTheRoutedScreenThroughPathReplaceAndInterceptors() throws Exception {
        initAsTheAppDoes();
        // RoutePathReplace, found through the generated provider table, maps the login path.
        assertEquals("/com/tztlogin", ARouter.getInstance().build("/login/main/act").getPath());

        Bundle extras = new Bundle();
        extras.putString("key_url", "https://example.test/page");
        // The bundle's key_url must arrive unchanged as an extra of the started intent.
        BaseJumper.jumpBundleARouter("/routetest/screen", extras);

        Intent started = startedScreen();
        assertNotNull(started);
        assertEquals(RoutedScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.test/page", started.getStringExtra("key_url"));

        // ARouter is set up once a process (as in the app), so the certification case runs here:
        // a route asking for certification waits until certification succeeds.
        BaseJumper.jumpSeriaARouter("/routetest/screen", java.util.Collections.singletonMap("needCert", "true"));

        // This waits the full window and must see nothing: the route is held, while certPath shows
        // the requested path.
        assertNull(startedScreen());
        assertEquals("/routetest/screen", certPath);

        // Marking certification successful releases the held navigation, so the same route now
        // starts.
        CertificationInterceptor.setCertSuccess(true);
        started = startedScreen();
        assertNotNull(started);
        assertEquals(RoutedScreenActivity.class.getName(), started.getComponent().getClassName());
    }
}
