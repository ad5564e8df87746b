/*
 * Drives the scanned-login screen and its real-name prompt under Robolectric against a local mock
 * server. Each test opens a screen through ScreenHarness and clicks a button. It then checks the
 * recorded request, the latest toast, whether the screen is finishing, or the next started screen.
 * setUp starts the server, and tearDown shuts it down and clears the user held by UserManagerImpl,
 * so each test gets its own server and no user.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.TZTWebViewActivity;
import com.garneren.lib.company.ScreenHarness;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.taizhoulib.R;

import app.config.ApiKeys;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A scanned web login confirmed with the signed-in user's token (local server), and the real-name prompt. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenHarness.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // UserManagerImpl is reached through getInstance, so a user left set here would still be
        // set in the next test.
        UserManagerImpl.getInstance().setUserInfo(null);
    }

    /**
     * Puts the scanned text under the "scan_result" extra and opens the scan-login route with it.
     */
    private ScanLoginActivity scanned(String code) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("scan_result", code);
        return ScreenHarness.open("/pingan/smt/scanlogin", extras);
    }

    @Test
    public void confirmingSendsTheScannedCodeWithTheTokenAndCloses() throws Exception {
        // loginResult is the string "true", not a JSON boolean, and this is the answer after which
        // the screen closes.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"loginResult\":\"true\"}}"));
        ScanLoginActivity screen = scanned("https://web.example/qr?id=Q1");

        screen.findViewById(R.id.user_login).performClick();
        ScreenHarness.waitFor(screen::isFinishing);

        // takeRequest blocks until the server has a request. The whole scanned URL must reach the
        // body's qrCode field unchanged, with the user's token as a header.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/platform/unify/auth/loginByScanQR", request.getPath());
        assertEquals("token-1", request.getHeader("token"));
        assertEquals("https://web.example/qr?id=Q1", new JSONObject(request.getBody().readUtf8()).getString("qrCode"));
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndStays() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"loginResult\":\"false\",\"errorMessage\":\"二维码已失效\"}}"));
        ScanLoginActivity screen = scanned("Q2");

        screen.findViewById(R.id.user_login).performClick();
        // The wait ends only when the toast shows the server's errorMessage text, and the screen
        // must then still be open.
        ScreenHarness.waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
    }

    @Test
    public void theRealNamePromptOpensTheCertificationPageOrJustCloses() throws Exception {
        ScanLoginCertDialogActivity cancelled = ScreenHarness.open("/pingan/smt/scancert", new Bundle());
        cancelled.findViewById(R.id.cancel_tv).performClick();
        assertTrue(cancelled.isFinishing());
        // getNextStartedActivity removes what it returns, so null here means cancelling started
        // nothing. The second prompt is a fresh instance.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ScanLoginCertDialogActivity prompt = ScreenHarness.open("/pingan/smt/scancert", new Bundle());
        prompt.findViewById(R.id.confirm_tv).performClick();

        assertTrue(prompt.isFinishing());
        assertEquals(TZTWebViewActivity.class.getName(), ScreenHarness.nextStarted().getComponent().getClassName());
        // Confirming also sets the static ApiKeys.currentUrl to the certification URL resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.eldero.R.string.cert_auth_url), ApiKeys.currentUrl);
    }
}
