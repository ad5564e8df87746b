/*
 * Checks that a need-login route for a signed-out user first opens the web login screen and
 * nothing else. It then checks that reporting a finished sign-in through
 * LoginInterceptor.notifyCallBack lets the held route open its web view screen.
 */
package com.garneren.lib.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.TZTJISWebLoginActivity;
import com.TZTWebViewActivity;
import com.pingan.smt.service.SmtCertHomeServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Routes;

@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    @Test
    public void aSignedOutUsersNeedLoginRouteWaitsForTheLoginAndThenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SmtCertHomeServiceHandler().handleService(null, null, null);

        assertEquals(TZTJISWebLoginActivity.class.getName(), Routes.nextStarted(app).getComponent().getClassName());
        // A second empty poll shows the target screen is held while the login is pending.
        assertNull(Routes.nextStarted(app));

        // A finished sign-in releases the route (as ResetPWDSuccessActivity does).
        LoginInterceptor.notifyCallBack(true);
        assertEquals(TZTWebViewActivity.class.getName(), Routes.nextStarted(app).getComponent().getClassName());
    }
}
