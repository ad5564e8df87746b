/*
 * Drives the electronic social-security card sign-in screen against a local MockWebServer: each
 * test types a name and ID, taps verify, then follows the requests the screen sends and what it
 * does with the answers. Setup hands the server to SignedInServer, loads the native library and
 * initialises EsscCardManager before the activity is built, so the screen exists only after the
 * card SDK is ready. The helpers next() and resultWhenFinished() poll while idling the main
 * looper, because the screen's reactions to replies are queued there. Responses are enqueued
 * before the click or callback that triggers each request, since MockWebServer serves them in
 * order.
 */
package com.garneren.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garneren.business.login.activity.EsscLoginActivity;
import com.garneren.businessecard.EsscCardManager;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInServer;

/** Signing in with the electronic social-security card. */
@RunWith(RobolectricTestRunner.class)
public class EsscLoginActivityTest {

    /**
     * Eighteen-character ID used by the passing cases; formatChecksStopBeforeAnyRequest uses a
     * copy that differs only in its last character, which the screen rejects.
     */
    private static final String ID = "110105199003071239";

    private MockWebServer server;
    private EsscLoginActivity screen;

    @Before
    public void startAsTheAppDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Binding to loopback on port 0 lets the OS pick a free port, and SignedInServer.hosts
        // receives the server itself, so the port never has to be known in advance.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(app, server);
        // PASCInitManager.loadNativeLibrary: the SDK's native part, then the SDK
        System.loadLibrary("nllvm1714382482054");
        EsscCardManager.init(app, true);
        // setup() takes the activity through create, start and resume, so its views exist before
        // enter() and the clicks.
        screen = Robolectric.buildActivity(EsscLoginActivity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Sets both fields directly; the ID field reformats whatever text it receives, as the first
     * test checks.
     */
    private void enter(String name, String id) {
        ((EditText) screen.findViewById(R.id.user_activity_faceCertify_etRealname)).setText(name);
        ((EditText) screen.findViewById(R.id.user_et_id_number)).setText(id);
    }

    /**
     * Waits up to about 5 seconds (250 tries of 20 ms) for the screen's next request, idling the
     * main looper between tries so callbacks queued by earlier replies, such as the one that sends
     * a follow-up request, can run. It returns null on timeout, which makes the caller's getPath()
     * throw.
     */
    private RecordedRequest next() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Idles and sleeps for up to about 5 seconds (250 rounds of 20 ms) until the screen finishes;
     * the sleep gives background network threads time to deliver. It then requires result code 106
     * and returns the intent the screen set.
     */
    private Intent resultWhenFinished() throws InterruptedException {
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(106, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void signedCardOpensTheCardServiceWhichTheStandInRefuses() throws Exception {
        enter("张三", ID);
        // The ID field shows the number in three space-separated groups taken from positions 0-6,
        // 6-14 and 14-18, that is 6, 8 and 4 characters.
        assertEquals(ID.substring(0, 6) + " " + ID.substring(6, 14) + " " + ID.substring(14),
                ((EditText) screen.findViewById(R.id.user_et_id_number)).getText().toString());
        // The first reply gives the sign-card lookup a signNo of S-1, the second gives the
        // sign-auth call a token; the queue order must match the order the screen sends them.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"signNo\":\"S-1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"sdkSignAuth\":{\"token\":\"tk-1\"}}}"));
        screen.findViewById(R.id.user_btn_verify).performClick();

        RecordedRequest result = next();
        assertEquals("/api/platform/ecard/login/getSignCardResultByIdCard", result.getPath());
        String body = result.getBody().readUtf8();
        assertTrue(body, body.contains(ID) && body.contains("张三"));
        RecordedRequest auth = next();
        assertEquals("/api/platform/ecard/login/getSdkSignAuth", auth.getPath());
        // The sign-auth request carries the signNo returned by the first reply.
        assertTrue(auth.getBody().readUtf8().contains("S-1"));
        // The loading dialog closes once the card service has been started with the token.
        for (int i = 0; i < 250 && screen.getSupportFragmentManager().findFragmentByTag("loading") != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("loading"));
        // The card service is not available here: the screen stays, with no sign-in result.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void formatChecksStopBeforeAnyRequest() throws Exception {
        // This ID differs from ID only in its last character and is rejected with the ID-format
        // toast; the next click keeps the valid ID but uses a name of Latin letters and a digit,
        // which gets the name-format toast.
        enter("张三", "110105199003071230");
        screen.findViewById(R.id.user_btn_verify).performClick();
        assertEquals("身份证格式不对", ShadowToast.getTextOfLatestToast());
        enter("Zhang3", ID);
        screen.findViewById(R.id.user_btn_verify).performClick();
        assertEquals("姓名格式有误", ShadowToast.getTextOfLatestToast());
        // Neither rejection reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    /** An unsigned card shows the sign panel; the card's answer is uploaded and decides the result. */
    @Test
    public void cardAnswerIsUploadedAndItsOutcomeReturned() throws Exception {
        enter("张三", ID);
        // A data object with no signNo makes the screen show the sign panel instead of asking for
        // sign auth, as the visibility wait below checks.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        screen.findViewById(R.id.user_btn_verify).performClick();
        next();
        for (int i = 0; i < 250 && screen.findViewById(R.id.ll_essc_sign).getVisibility() != android.view.View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_essc_sign).getVisibility());

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        // Calls the card SDK's result callback directly with actionType 001 and a signNo; the
        // screen uploads it, and the reply queued just before answers that upload.
        screen.onESSCResult("{\"actionType\":\"001\",\"signNo\":\"S-2\"}");
        RecordedRequest upload = next();
        assertEquals("/api/platform/ecard/login/saveAndUploadResult", upload.getPath());
        String body = upload.getBody().readUtf8();
        // The upload carries the ID under si_no and the card's answer under callback_json.
        assertTrue(body, body.contains("\"si_no\":\"" + ID + "\"") && body.contains("callback_json"));
        Intent result = resultWhenFinished();
        // A successful upload ends the screen with EsscLogin true and the ID under idCard.
        assertTrue(result.getBooleanExtra("EsscLogin", false));
        assertEquals(ID, result.getStringExtra("idCard"));
    }

    @Test
    public void refusedUploadReturnsAFailedSignIn() throws Exception {
        enter("张三", ID);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        screen.findViewById(R.id.user_btn_verify).performClick();
        next();
        // A code 500 reply refuses the upload.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"busy\"}"));
        // actionType 002 without a signNo still goes to the upload.
        screen.onESSCResult("{\"actionType\":\"002\"}");
        next();
        Intent result = resultWhenFinished();
        // The default passed is true, so false proves the screen wrote the extra; a failed sign-in
        // carries no idCard.
        assertFalse(result.getBooleanExtra("EsscLogin", true));
        assertNull(result.getStringExtra("idCard"));
    }
}
