/*
 * Drives the certification dialog through the router. A signed-in but uncertified user who opens a
 * route flagged as needing certification lands on the dialog. The dialog holds the route's path
 * until a certification-success event arrives for a user who is now certified, then finishes and
 * opens the route. Cancelling closes it without starting anything, and an already certified user
 * is sent straight on. Each test signs in via start, and signOut clears the router's API hook and
 * the interceptor's state so one test's pending route cannot carry into the next.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.TZTWebViewActivity;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.RoutedScreenActivity;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.router.interceptor.CertificationInterceptor;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import testsupport.Routes;

@RunWith(RobolectricTestRunner.class)
public class CertDialogActivityTest {

    private Application app;

    /**
     * Signs in a user with a token and the given idPassed flag; "0" leaves the user uncertified
     * and "1" certified, which is the distinction the dialog acts on.
     */
    private void start(String idPassed) throws Exception {
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setToken("tok");
        user.idPassed = idPassed;
        UserManagerImpl.getInstance().setUserInfo(user);
    }

    @After
    public void signOut() {
        RouterManager.instance().setApiGet(null);
        CertificationInterceptor.reset();
    }

    @Test
    public void aRouteNeedingCertificationWaitsOnTheDialogUntilCertified() throws Exception {
        start("0");
        // The needCert parameter is what diverts this jump to the dialog instead of the screen,
        // with the route's path carried in the dialog's intent.
        BaseJumper.jumpSeriaARouter("/routetest/screen", Collections.singletonMap("needCert", "true"));

        Intent dialog = Routes.nextStarted(app);
        assertEquals(CertDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("/routetest/screen", dialog.getStringExtra("path"));
        ActivityController<CertDialogActivity> screen = Robolectric.buildActivity(CertDialogActivity.class, dialog).setup();

        // Confirming opens the certification web page and asks it to finish once certification
        // succeeds; the dialog stays open so it can resume the route later.
        screen.get().findViewById(com.pingan.smt.R.id.tv_sure).performClick();
        Intent cert = Routes.nextStarted(app);
        assertEquals(TZTWebViewActivity.class.getName(), cert.getComponent().getClassName());
        assertTrue(cert.getBooleanExtra("finish_when_cert_success", false));
        assertFalse(screen.get().isFinishing());

        // Certification has made the user certified by the time it reports success.
        UserManagerImpl.getInstance().getInnerUser().idPassed = "1";
        EventBus.getDefault().post(new BaseEvent("user_certificate_succeed"));
        assertTrue(screen.get().isFinishing());
        Intent routed = Routes.nextStarted(app);
        assertNotNull(routed);
        assertEquals(RoutedScreenActivity.class.getName(), routed.getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void cancelClosesTheDialogAndACertifiedUserGoesStraightOn() throws Exception {
        start("0");
        Intent dialog = new Intent(app, CertDialogActivity.class).putExtra("path", "/routetest/screen");
        ActivityController<CertDialogActivity> screen = Robolectric.buildActivity(CertDialogActivity.class, dialog).setup();
        // Cancelling must finish the dialog without routing anywhere, so no activity is queued to
        // start.
        screen.get().findViewById(com.pingan.smt.R.id.tv_calce).performClick();
        assertTrue(screen.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.destroy();

        // Signs in again as certified and rebuilds from the same intent: the dialog finishes
        // during setup and forwards straight to the path's screen.
        start("1");
        screen = Robolectric.buildActivity(CertDialogActivity.class, dialog).setup();
        assertTrue(screen.get().isFinishing());
        assertEquals(RoutedScreenActivity.class.getName(), Routes.nextStarted(app).getComponent().getClassName());
        screen.destroy();
    }
}
