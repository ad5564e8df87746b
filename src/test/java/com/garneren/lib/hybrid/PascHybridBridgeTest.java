/*
 * Opens a page in the hybrid container and calls named PASC.app behaviors through the JavaScript
 * interface the web view exposes, as the page would. callFromPage invokes the bridge and idles the
 * main looper. It then takes the last script the web view evaluated, checks that it calls the page
 * callback with the same callback id, and unwraps the JSON answer from its string literal. The
 * tests cover a registered and an unregistered name, relaying webCallback to a saved callback, the
 * permission check, image preview over the page, the saved step count, and a recorder stop that
 * calls a page function directly.
 */
package com.garneren.lib.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneren.lib.hybrid.webview.PascWebView;
import com.ralrazo.businessstep.lib.PreferencesHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.Agreement;

/**
 * A page in the hybrid container calls PASC.app.* through the bridge; the registered behavior
 * answers through its CallBackFunction, which reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PascHybridBridgeTest {

    private Application app;
    /**
     * The container activity and its web view, rebuilt for each test by openPageInContainer.
     */
    private PascWebviewActivity activity;
    private PascWebView webView;

    @Before
    public void openPageInContainer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The agreement is accepted before the container starts. Under Robolectric, start only
        // records the intent, so the activity is built from that intent.
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(PascWebviewActivity.class, started).setup().get();
        webView = activity.mWebviewFragment.mWebView;
        // The container must have loaded the given URL into its web view.
        assertEquals("https://h5.example.test/page", shadowOf(webView).getLastLoadedUrl());
    }

    /** What the page does: {@code PascHybridBridge.callHandler(name, data, callbackId)}. */
    private JSONObject callFromPage(String name, String data, String callbackId) throws Exception {
        // The object the web view exposes to JavaScript under BRIDGE_NAME, as recorded by the
        // shadow; calling it here is what a call from the page's script reaches.
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, data, callbackId);
        // Answers are posted to the main thread, so the looper is idled before the evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = PascWebView.PAGE_CALLBACK + "(" + JSONObject.quote(callbackId) + ",";
        assertEquals(prefix, script.substring(0, prefix.length()));
        // The answer is one JS string literal: a JSON text.
        String literal = script.substring(prefix.length(), script.length() - 1);
        // JSONTokener reads the JS string literal back into its text, which is then parsed as
        // JSON. For the script PAGE_CALLBACK("cb1","{\"code\":-2}"), the literal is
        // "{\"code\":-2}" and the answer is {"code":-2}.
        return new JSONObject(new org.json.JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void pageCallReachesRegisteredBehaviorAndItsAnswerTheCallback() throws Exception {
        JSONObject answer = callFromPage("PASC.app.mapNavigation", "{}", "cb1");
        // mapNavigation is registered and answers code -2 for empty data, which differs from the
        // -1 that an unknown name gets.
        assertEquals(-2, answer.getInt("code"));
    }

    @Test
    public void unregisteredNameIsAnsweredWithAnError() throws Exception {
        JSONObject answer = callFromPage("PASC.app.noSuchAbility", "{}", "cb2");
        // A name with no registered behavior is answered with code -1.
        assertEquals(-1, answer.getInt("code"));
    }

    @Test
    public void webCallbackAnswersThePageAndRelaysToTheSavedOpenNewWebViewCallback() throws Exception {
        List<String> relayed = new ArrayList<>();
        // Saves a callback for openNewWebView keyed by this activity's hash code; webCallback
        // relays to the callback saved under that key.
        PascHybrid.getInstance().saveCallBackFunction(activity.hashCode(), "PASC.app.openNewWebView", relayed::add);

        JSONObject answer = callFromPage("PASC.app.webCallback",
                "{\"path\":\"webCallback\",\"code\":3,\"message\":\"done\",\"data\":{\"id\":\"7\"}}", "cb3");

        // The page gets back the code and data from the webCallback payload, and the saved
        // callback receives exactly one relay carrying the message and data.
        assertEquals(3, answer.getInt("code"));
        assertEquals("7", answer.getJSONObject("data").getString("id"));
        assertEquals(1, relayed.size());
        JSONObject relay = new JSONObject(relayed.get(0));
        assertEquals("done", relay.getString("message"));
        assertEquals("7", relay.getJSONObject("data").getString("id"));
    }

    @Test
    public void permissionAnswersTheRecordAudioStateAndRejectsOtherTypes() throws Exception {
        JSONObject answer = callFromPage("PASC.app.permission", "{\"type\":\"RECORD_AUDIO\"}", "p1");
        // Without the grant the RECORD_AUDIO check answers -1; after the grant it answers 0.
        assertEquals(-1, answer.getInt("code"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answer = callFromPage("PASC.app.permission", "{\"type\":\"RECORD_AUDIO\"}", "p2");
        assertEquals(0, answer.getInt("code"));

        // Types other than RECORD_AUDIO are rejected with -1 and a type-error message.
        answer = callFromPage("PASC.app.permission", "{\"type\":\"CAMERA\"}", "p3");
        assertEquals(-1, answer.getInt("code"));
        assertEquals("权限类型错误", answer.getString("message"));
    }

    @Test
    public void previewImagesShowsThePagesPicturesOverThePage() {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        // Two URLs with index 1 should open the pager over the page at the second picture.
        bridge.callHandler("PASC.app.previewImages",
                "{\"urls\":[\"https://h5.example.test/a.png\",\"https://h5.example.test/b.png\"],\"index\":1,\"backgroundColor\":\"#000000\"}",
                "img");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.mWebviewFragment.photoViewPager.getVisibility());
        assertNotNull(activity.mWebviewFragment.photoViewPager.getAdapter());
        assertEquals(2, activity.mWebviewFragment.photoViewPager.getAdapter().getCount());
        assertEquals(1, activity.mWebviewFragment.photoViewPager.getCurrentItem());

        // Back first hides the preview pager.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mWebviewFragment.photoViewPager.getVisibility());
    }

    @Test
    public void stepCountAnswersTheSavedSteps() throws Exception {
        // The step count is read from the saved preferences and answered as a string.
        PreferencesHelper.setCurrentStep(app, 8532);
        JSONObject answer = callFromPage("PASC.app.getStepCount", "{}", "s1");
        assertEquals("8532", answer.getString("data"));
    }

    @Test
    public void recorderStopWithNothingRecordingCallsThePagesOnStop() {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        // Stopping with nothing recording calls the page's onStop function instead of the
        // callback, so callFromPage, which expects the callback form, is not used here.
        bridge.callHandler("PASC.app.recorderManager", "{\"method\":\"stop\"}", "r1");
        shadowOf(Looper.getMainLooper()).idle();

        // Native to page: PascWebView.callHandler runs the page's onStop with the data.
        assertEquals("(function(){var f=onStop;return f(\"\");})()", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
