/*
 * Calls PASC.app behaviors that the app registers from inside the hybrid container and checks each
 * answer as the page would receive it. openPage starts the container for a fixed URL and keeps its
 * ActivityController so a test can drive the lifecycle. callFromPage always uses the callback id
 * "cb" and unwraps the JSON from the evaluated callback script. The tests set up the shared
 * singletons LbsManager, UserManagerImpl and PascOpenPlatform before the call that reads them.
 */
package com.garneren.lib.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.garneren.lib.hybrid.eh.behavior.CallPhoneBehavior;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.LocationFactory;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.openplatform.CertificationCallback;
import com.garneren.lib.openplatform.IBizCallback;
import com.garneren.lib.openplatform.InitJSSDKBehavior;
import com.garneren.lib.openplatform.OpenPlatformProvider;
import com.garneren.lib.openplatform.PascOpenPlatform;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Agreement;

/** The PASC.app.* behaviors PASCInitManager registers, called by a page in the container. */
@RunWith(RobolectricTestRunner.class)
public class PascPlatformBehaviorsTest {

    private Application app;
    /**
     * Kept so a test can run the container through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<PascWebviewActivity> controller;
    private PascWebviewActivity activity;
    private PascWebView webView;

    @Before
    public void openPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the fragment's web view exists when it is read
        // below.
        controller = Robolectric.buildActivity(PascWebviewActivity.class, started).setup();
        activity = controller.get();
        webView = activity.mWebviewFragment.mWebView;
    }

    private JSONObject callFromPage(String name, String data) throws Exception {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Strips the callback call and its closing parenthesis without checking the prefix,
        // leaving the JS string literal of the answer.
        String literal = script.substring((PascWebView.PAGE_CALLBACK + "(\"cb\",").length(), script.length() - 1);
        return new JSONObject(new org.json.JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void containerRunsTheAppsHooksAndKnowsItsWebView() {
        // The container appends an app tag and version to the web view's user agent.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("/CitySMT_Android,VERSION:1.0.0"));
        assertSame(webView, PascHybrid.getInstance().getWebView());
        // Destroying the container clears the web view that PascHybrid holds.
        controller.pause().stop().destroy();
        assertNull(PascHybrid.getInstance().getWebView());
    }

    @Test
    public void gpsInfoAnswersTheLastFixOfTheLocationProvider() throws Exception {
        // A location source that answers each start synchronously with one fixed position.
        LbsManager.getInstance().initLbs(new LocationFactory() {
            public void startLocation(PascLocationListener listener) {
                listener.onLocationSuccess(new PascLocationData(28.65, 121.42, "浙江省", "台州市", "椒江区", "市府大道1号", "0576", "331002"));
            }
            public void stopLocation() { }
        });
        // A one-shot listener that stops locating as soon as its first position arrives.
        PascLocationListener once = new PascLocationListener() {
            public void onLocationSuccess(PascLocationData data) { LbsManager.getInstance().stopLocation(0, this); }
            public void onLocationFailure(com.garneren.lib.lbs.location.LocationException e) { }
        };
        // Locating once leaves the position with LbsManager, and getGpsInfo answers from it:
        // longitude 121.42, plus the city and adCode of that position.
        LbsManager.getInstance().doLocation(0, once);

        JSONObject data = callFromPage("PASC.app.getGpsInfo", "{}").getJSONObject("data");
        assertEquals(121.42, data.getDouble("longitude"), 1e-9);
        assertEquals("台州市", data.getString("city"));
        assertEquals("331002", data.getString("adCode"));
    }

    @Test
    public void userInfoAnswersTheSignedInUser() throws Exception {
        // idPassed "1" must surface as isAuth true, and mobileNo as mobile.
        User user = new User();
        user.userId = "u1";
        user.token = "t1";
        user.mobileNo = "13800000000";
        user.idPassed = "1";
        UserManagerImpl.getInstance().setUserInfo(user);
        JSONObject answer = callFromPage("PASC.app.getUserInfo", "{}");
        assertEquals(0, answer.getInt("code"));
        assertEquals("u1", answer.getJSONObject("data").getString("userId"));
        assertEquals("13800000000", answer.getJSONObject("data").getString("mobile"));
        assertTrue(answer.getJSONObject("data").getBoolean("isAuth"));
    }

    @Test
    public void pageOwnBehaviorComesBeforeTheAppWideOneAndCallPhoneDials() throws Exception {
        // A behavior registered on the web view under a name the app also registers answers first;
        // it fills in the message and serializes the response itself.
        webView.registerBehavior("PASC.app.callPhone", (context, data, function, response) -> {
            response.message = "own";
            function.onCallBack(new com.google.gson.Gson().toJson(response));
        });
        assertEquals("own", callFromPage("PASC.app.callPhone", "{\"phoneNum\":\"10086\"}").getString("message"));

        // Replacing it with CallPhoneBehavior makes the call dial: it answers code 0 and starts an
        // ACTION_DIAL intent for tel:10086.
        webView.registerBehavior("PASC.app.callPhone", new CallPhoneBehavior());
        assertEquals(0, callFromPage("PASC.app.callPhone", "{\"phoneNum\":\"10086\"}").getInt("code"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // Without phoneNum the call answers -1 and starts nothing.
        assertEquals(-1, callFromPage("PASC.app.callPhone", "{}").getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void initJssdkGivesThePageTheOpenPlatformBehaviorsItAsksFor() throws Exception {
        // A provider whose only working hook registers PhoneCall when the page asks for it in
        // behaviorList; the other methods return defaults.
        PascOpenPlatform.getInstance().init(new OpenPlatformProvider() {
            public void getCertification(android.content.Context context, CertificationCallback callback) { }
            public void getUserToken(IBizCallback callback) { }
            public String getOpenPlatformBaseUrl() { return null; }
            public int getAppIcon() { return 0; }
            public void openPlatformBehavior(PascWebView view, java.util.List<String> behaviorList) {
                if (behaviorList.contains("PASC.app.PhoneCall")) {
                    view.registerBehavior("PASC.app.PhoneCall", new CallPhoneBehavior());
                }
            }
            public void onOpenPlatformError(int errorCode, String errorMsg) { }
            public int getStyleColor() { return 0; }
            public int getBackIconColor() { return 0; }
        });
        // Before initJSSDK, PhoneCall is unknown and answers -1. initJSSDK without an appId also
        // answers -1 and leaves the status at not initialised.
        assertEquals(-1, callFromPage("PASC.app.PhoneCall", "{\"phoneNum\":\"10086\"}").getInt("code"));
        assertEquals(-1, callFromPage("PASC.app.initJSSDK", "{}").getInt("code"));
        assertEquals(InitJSSDKBehavior.CODE_JSSDK_NOT_INIT, InitJSSDKBehavior.initStatus);

        // With an appId and a behavior list, initJSSDK succeeds and keeps the appId. The provider
        // registers PhoneCall, which then dials.
        assertEquals(0, callFromPage("PASC.app.initJSSDK", "{\"appId\":\"a1\",\"behaviorList\":[\"PASC.app.PhoneCall\"]}").getInt("code"));
        assertEquals("a1", InitJSSDKBehavior.appId);
        assertEquals(0, callFromPage("PASC.app.PhoneCall", "{\"phoneNum\":\"10086\"}").getInt("code"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
