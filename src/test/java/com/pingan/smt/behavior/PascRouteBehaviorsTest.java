package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garneren.lib.hybrid.HybridInitConfig;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.activity.DriveRouteActivity;
import com.garneren.lib.hybrid.eh.behavior.MapRouteBehavior;
import com.garneren.lib.hybrid.webview.PascWebView;

import app.util.AppContextHolder;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The routing behaviors PASCInitManager registers, called by a page in the container. */
@RunWith(RobolectricTestRunner.class)
public class PascRouteBehaviorsTest {

    private PascWebviewActivity activity;
    private PascWebView webView;

    @Before
    public void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app, false);
        PascHybrid.getInstance().init(new HybridInitConfig()
                .addCustomerBehavior("PASC.app.Navigation", new MapRouteBehavior()));
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        activity = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.mWebviewFragment.mWebView;
    }

    private JSONObject callFromPage(String name, String data) throws Exception {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String literal = script.substring((PascWebView.PAGE_CALLBACK + "(\"cb\",").length(), script.length() - 1);
        return new JSONObject(new JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void navigationOpensTheRouteScreenWithItsPoints() throws Exception {
        JSONObject answer = callFromPage("PASC.app.Navigation",
                "{\"startLatitude\":\"28.65\",\"startLongitude\":\"121.42\",\"endLatitude\":\"28.66\",\"endLongitude\":\"121.43\"}");
        assertEquals(0, answer.getInt("code"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriveRouteActivity.class.getName(), started.getComponent().getClassName());
        DriveRouteActivity route = Robolectric.buildActivity(DriveRouteActivity.class, started).setup().get();
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) route.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((android.widget.TextView) screen.getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("28.65,121.42") && shown.contains("28.66,121.43"));
    }

    @Test
    public void navigationWithoutAnEndAnswersButOpensNothing() throws Exception {
        assertEquals(0, callFromPage("PASC.app.Navigation", "{\"startLatitude\":\"28.65\"}").getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
