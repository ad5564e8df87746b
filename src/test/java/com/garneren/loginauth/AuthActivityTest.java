/*
 * Tests the scanned-QR authorisation screen against a MockWebServer that ScreenHarness starts.
 * scanned builds the extras the screen opens with: a RespAuthQrCodeBean under the key qrcode. Each
 * test queues one server answer, opens the screen by its route and taps confirm. It then checks
 * either the bind request and the result screen, or the toast shown for a refused code.
 */
package com.garneren.loginauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.garneren.lib.company.ScreenHarness;
import com.garneren.loginauth.bean.rep.RespAuthQrCodeBean;
import com.garneren.loginauth.ui.activity.AuthActivity;
import com.garneren.loginauth.ui.activity.AuthResultActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * The authCode and appId set here are what the bind request body must echo back.
     */
    private static Bundle scanned() {
        RespAuthQrCodeBean bean = new RespAuthQrCodeBean();
        bean.authCode = "code-9";
        bean.appId = "app-3";
        Bundle extras = new Bundle();
        extras.putSerializable("qrcode", bean);
        return extras;
    }

    /** Confirming binds the scanned code to the user's token; success opens the result screen. */
    @Test
    public void confirmingAuthorisesTheScannedLogin() throws Exception {
        MockWebServer server = ScreenHarness.start();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}"));
        AuthActivity activity = ScreenHarness.open("/loginAuth/main/in", scanned());

        activity.findViewById(R.id.tv_confirm).performClick();

        // The wait is bounded to 5 s; on timeout takeRequest returns null and the next line fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/opening/openPlatform/qrLogin/bindAuthCode.do", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("code-9", body.get("authCode").getAsString());
        assertEquals("app-3", body.get("appId").getAsString());
        // This test never sets the token, so token-1 must come from state that ScreenHarness
        // prepares.
        assertEquals("token-1", body.get("token").getAsString());
        // Success hands status succeed to AuthResultActivity and finishes the confirm screen.
        Intent result = ScreenHarness.nextStarted();
        assertEquals(AuthResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("succeed", result.getStringExtra("status"));
        assertTrue(activity.isFinishing());
        server.shutdown();
    }

    /** A refused code shows the server's message and stays on the screen. */
    @Test
    public void refusedCodeShowsTheServersMessage() throws Exception {
        MockWebServer server = ScreenHarness.start();
        // The answer has a code other than 200, and its msg text is what the toast must show
        // verbatim.
        server.enqueue(new MockResponse().setBody("{\"code\":\"40001\",\"msg\":\"二维码已失效\"}"));
        AuthActivity activity = ScreenHarness.open("/loginAuth/main/in", scanned());

        activity.findViewById(R.id.tv_confirm).performClick();

        // The toast follows the asynchronous answer, so the test waits for it rather than checking
        // at once.
        ScreenHarness.waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leads neither to a result screen nor to finishing.
        assertNull(ScreenHarness.nextStarted());
        assertTrue(!activity.isFinishing());
        server.shutdown();
    }
}
