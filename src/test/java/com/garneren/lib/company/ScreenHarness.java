package com.garneren.lib.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app on a local server, as PASCInitManager sets it up once the agreement is accepted, and screens opened by route. */
public final class ScreenHarness {
    private ScreenHarness() {
    }

    /** A signed-in, certified user; the app's network layer on a server at 127.0.0.1. */
    public static MockWebServer start() throws Exception {
        MockWebServer server = testsupport.SignedInServer.start(RuntimeEnvironment.getApplication(), "token-1");
        User user = UserManagerImpl.getInstance().getUserInfo();
        user.userId = "u1";
        user.userName = "张三";
        user.mobileNo = "13800001111";
        user.idCard = "320902199001011234";
        user.idPassed = "1";
        UserManagerImpl.getInstance().setUserInfo(user);
        return server;
    }

    /** Navigates to {@code path} and creates the screen the router started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).with(extras).navigation(app);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().visible().get();
    }

    /** Runs the main looper until {@code done} holds (answers arrive on io threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            return null;
        }
        return started[0];
    }
}
