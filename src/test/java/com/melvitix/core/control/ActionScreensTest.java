/*
 * Checks, under Robolectric, that the framework's ActionControl start screen opens the loading
 * action inside ActionActivity. It also checks that, in debug, the main UI starts only after an
 * observer answers the loading screen's finish notification. open builds each screen and keeps its
 * controller so close can destroy it. close also resets the static debug flag and unregisters the
 * observer, because both outlive a single test.
 */
package com.melvitix.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitix.core.interf.ControlObserver;
import com.melvitix.core.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionScreensTest {
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private ControlObserver loadingScreen;

    /**
     * Grants the permission, builds the activity through setup, and records its controller for
     * close.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // the framework's emulator check asks for this first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void close() {
        // Constant.isDebug is static, so it is reset for later tests.
        Constant.isDebug = false;
        if (loadingScreen != null) {
            Controller.unregisterObserver(loadingScreen);
        }
        for (ActivityController<? extends Activity> screen : screens) {
            screen.destroy();
        }
    }

    /** The framework's start opens the loading action, whose page ActionActivity hosts. */
    @Test
    public void startOpensTheLoadingActionsPage() {
        ActionControl start = open(ActionControl.class, null);
        // The first activity the start screen launches must be the host page.
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());

        ActionActivity host = open(ActionActivity.class, opened);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = host.findViewById(0x1156);
        assertEquals(Constant.ACTION_LOADING_START, ((TextView) container.getChildAt(0)).getText().toString());
    }

    /** In debug, Control|Init succeeds after a second; the main UI opens only once the loading screen has finished. */
    @Test
    public void mainUiOpensAfterTheLoadingScreenFinishes() {
        Constant.isDebug = true;
        ActionControl start = open(ActionControl.class, null);
        // Consumes the loading page's intent, so later calls see only activities started after it.
        shadowOf(start).getNextStartedActivity();
        Controller.sendNotification(start, "Control|Init", "", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Without an observer answering Loading|Finish, a second on the looper clock starts
        // nothing.
        assertNull(shadowOf(start).getNextStartedActivity());

        // Answers only Loading|Finish, by giving its callback a null result.
        loadingScreen = (activity, type, data, callback) -> {
            if ("Loading|Finish".equals(type)) {
                callback.setResult(null);
            }
        };
        Controller.registerObserver(loadingScreen);
        Controller.sendNotification(start, "Control|Init", "", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent opened = shadowOf(start).getNextStartedActivity();
        // The activity started now carries the main UI action id in EXTRA_ACTION_ID.
        assertEquals(Constant.PLUGIN_UI_START, opened.getStringExtra(Controller.EXTRA_ACTION_ID));
    }
}
