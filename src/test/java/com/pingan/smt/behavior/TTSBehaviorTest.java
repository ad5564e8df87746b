/*
 * Runs the text-to-speech bridge end to end against a local MockWebServer. Setup points the speech
 * SDK's token and gateway proxies at that server, opens the hybrid page, and keeps its web view so
 * each test can send a PASC.app.TTSManager call through the JavaScript bridge. The dispatcher
 * answers /token with a token that expires an hour ahead. It answers a body holding a "text" field
 * with firstAnswer and any other body with zero-filled Base64 audio. It records each non-token
 * body and the last X-Authorization header, and the tests check these alongside the page callbacks
 * read from the last evaluated script.
 */
package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicTokenHttp;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Agreement;

/** A page speaks a text through PASC.app.TTSManager: with the token the engine fetched, the voice comes from the speech server and plays. */
@RunWith(RobolectricTestRunner.class)
public class TTSBehaviorTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher appends on the server's thread while the test thread
     * reads it; the token request is never added, so index 0 is the first speech request.
     */
    private final List<String> ttsBodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the test writes it and the dispatcher thread reads it; it defaults to a
     * success answer and must be replaced before call() to take effect.
     */
    private volatile String firstAnswer = "{\"resultCode\":\"0\",\"resultMsg\":\"ok\"}";
    /**
     * Overwritten by every non-token request, so it holds the header of the latest one.
     */
    private volatile String ttsAuth;
    private PascWebView webView;

    @Before
    public void openPage() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/token")) {
                    // Expiry in epoch seconds: with a clock of 1000 s it becomes 4600, an hour in
                    // the future for the whole test.
                    long exp = System.currentTimeMillis() / 1000 + 3600;
                    return new MockResponse().setBody("{\"data\":{\"token\":\"t1\",\"claims\":{\"exp\":" + exp + "}}}");
                }
                // The body can be read only once, so it is kept here both for matching and for
                // recording.
                String body = request.getBody().readUtf8();
                ttsAuth = request.getHeader("X-Authorization");
                ttsBodies.add(body);
                // Only a request naming a text gets firstAnswer; any other request falls through
                // to the audio answer below.
                if (body.contains("\"text\"")) {
                    return new MockResponse().setBody(firstAnswer);
                }
                // NO_WRAP keeps the Base64 on one line so it can sit inside the JSON string
                // literal.
                String pcm = Base64.encodeToString(new byte[6400], Base64.NO_WRAP);
                return new MockResponse().setBody("{\"resultCode\":\"200\",\"resultMsg\":\"ok\",\"data\":\"" + pcm + "\"}");
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        // the speech SDK's own settings: token and gateway behind the proxy status; the engine starts the SDK
        SpfUtil.init(app);
        String base = server.url("").toString().replaceAll("/$", "");
        PaicTokenHttp.getInstance().setTokenProxy(base + "/token").setGateWayProxy(base);
        SpfUtil.setString("init_status_token", Status.PROXY.name());

        // The agreement must be accepted before start, and start only records the launch intent,
        // so the activity is built by hand from that intent to reach its web view.
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/tts");
        Intent started = shadowOf(app).getNextStartedActivity();
        webView = Robolectric.buildActivity(PascWebviewActivity.class, started).setup().get().mWebviewFragment.mWebView;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Calls the bridge as the page would, with callback id "cb", then drains the main looper so
     * posted work runs before the caller inspects the result.
     */
    private void call(String data) {
        ((PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME)).callHandler("PASC.app.TTSManager", data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the page function is called, or fails after 10 s. */
    private String awaitPageCall(String function) throws Exception {
        // A page-function call looks like "(function(){var f=onBegin;return f(ARG);})()", so
        // cutting the prefix and the trailing ");})()" (five characters plus one) leaves ARG as a
        // JSON literal.
        String prefix = "(function(){var f=" + function + ";return f(";
        // 200 rounds of 50 ms real sleep give the 10 s limit; each round also advances the
        // simulated clock by 100 ms.
        for (int i = 0; i < 200; i++) {
            // the synthesizer's own thread waits on the (simulated) clock
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.startsWith(prefix)) {
                return new org.json.JSONTokener(script.substring(prefix.length(), script.length() - ";})()".length() - 1)).nextValue().toString();
            }
            // The real sleep lets background HTTP and synthesizer threads progress, since idleFor
            // only moves simulated time.
            Thread.sleep(50);
        }
        throw new AssertionError("page never heard " + function + "; last: " + shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageHearsTheTextSpokenToTheEnd() throws Exception {
        call("{\"method\":\"start\",\"text\":\"您好\",\"voiceNumber\":\"v2\",\"speed\":\"20\"}");
        // Only the last evaluated script is inspected, so onBegin has to be awaited before
        // onCompleted replaces it.
        awaitPageCall("onBegin");
        JSONObject done = new JSONObject(awaitPageCall("onCompleted"));
        assertEquals(0, done.getInt("code"));
        // The request's voiceNumber is expected as vid and the string speed "20" as the number spd
        // 20.
        JSONObject request = new JSONObject(ttsBodies.get(0)).getJSONObject("ttsParam");
        assertEquals("您好", request.getString("text"));
        assertEquals("v2", request.getString("vid"));
        assertEquals(20, request.getInt("spd"));
        // The token "t1" served at /token must come back as a Bearer header on the speech request.
        assertEquals("Bearer t1", ttsAuth);
    }

    @Test
    public void serverRefusalEndsWithoutACompletion() throws Exception {
        // Set before call() so the dispatcher already answers the text request with a refusal.
        firstAnswer = "{\"resultCode\":\"500\",\"resultMsg\":\"busy\"}";
        call("{\"method\":\"start\",\"text\":\"您好\"}");
        // Waits up to 40 rounds for the first speech request to arrive.
        for (int i = 0; i < 40 && ttsBodies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Ten more rounds give any follow-up request time to arrive before the count is checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // a refused text is not polled for audio
        assertEquals(1, ttsBodies.size());
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        // Null is accepted because the page may never have been called at all.
        assertTrue(last == null || !last.contains("onCompleted"));
    }
}
