/*
 * Calls the route, native-route, stats and company-authorisation handlers of a hybrid page under
 * Robolectric and checks the answers the page receives. Synchronous handlers are called and the
 * main looper is idled once. The company flows talk to a local MockWebServer, so their calls poll
 * until an answer or a started screen appears. Those tests first set static JSSDK state and the
 * open-platform provider, and the @After method resets the statics for the next test.
 */
package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.analytics.AnalyticsStore;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.activity.DriveRouteActivity;
import com.garneren.lib.hybrid.webview.PascWebView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.openplatform.CertificationCallback;
import com.garneren.lib.openplatform.IBizCallback;
import com.garneren.lib.openplatform.InitJSSDKBehavior;
import com.garneren.lib.openplatform.OpenPlatformProvider;
import com.garneren.lib.openplatform.PascOpenPlatform;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.smt.ui.activity.OpenAuthCompanySelectActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Agreement;
import testsupport.SignedInServer;

/** Route, native-route and company-auth behaviors PASCInitManager registers, called by a page in the container. */
@RunWith(RobolectricTestRunner.class)
public class PascInitBehaviorsTest {

    private PascWebviewActivity activity;
    private PascWebView webView;

    @Before
    public void openPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        activity = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.mWebviewFragment.mWebView;
    }

    /**
     * Sends the data string with callback id "cb", runs the main-thread work the handler posted,
     * and returns the answer decoded from the evaluated reply.
     */
    private JSONObject callFromPage(String name, String data) throws Exception {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return lastAnswer();
    }

    /**
     * The reply script has the page callback's name, then ("cb", a JSON string literal and a
     * closing parenthesis. The prefix and last character are cut, the tokener unquotes the
     * literal, and its content becomes the object.
     */
    private JSONObject lastAnswer() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String literal = script.substring((PascWebView.PAGE_CALLBACK + "(\"cb\",").length(), script.length() - 1);
        return new JSONObject(new JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void navigationOpensTheRouteScreenWithItsPoints() throws Exception {
        // Coordinates travel as strings. The route screen's first text view must show each point
        // as "lat,lng", e.g. "28.65,121.42" for the start.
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
        // A missing end point still answers code 0, yet no screen is started.
        assertEquals(0, callFromPage("PASC.app.Navigation", "{\"startLatitude\":\"28.65\"}").getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeRouteAnswersLoginStatusAndRejectsUnknownPaths() throws Exception {
        // No user is signed in at this point, so the status is false.
        JSONObject status = callFromPage("PASC.app.nativeRoute", "{\"path\":\"/user/login/status\"}");
        assertEquals(0, status.getInt("code"));
        assertEquals(false, status.getJSONObject("data").getBoolean("status"));


        // An unknown path gives its own code, -2, with a "route does not exist" message, distinct
        // from the -1 given for unreadable data below.
        JSONObject unknown = callFromPage("PASC.app.nativeRoute", "{\"path\":\"/no/such/page\"}");
        assertEquals(-2, unknown.getInt("code"));
        assertEquals("路由不存在", unknown.getString("message"));

        // Empty data cannot be parsed as JSON and answers -1.
        assertEquals(-1, callFromPage("PASC.app.nativeRoute", "").getInt("code"));
    }

    @Test
    public void statsEventIsAnsweredAndUnreadableDataIsAFailure() throws Exception {
        assertEquals(0, callFromPage("PASC.app.webStatsEvent", "{\"eventId\":\"e1\",\"label\":\"l\"}").getInt("code"));
        assertEquals(-1, callFromPage("PASC.app.webStatsEvent", "").getInt("code"));
    }

    @Test
    public void aFinishedPageKeepsTheSignedInUsersIdForAnalytics() {
        User user = new User();
        user.setToken("tok");
        user.setUserId("u-1");
        UserManagerImpl.getInstance().setUserInfo(user);
        // The client's onPageFinished is called directly. It must copy the signed-in user's id
        // into the analytics store.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://h5.example.test/page");
        assertEquals("u-1", AnalyticsStore.INSTANCE.getUserID());
    }

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server. Only the
     * company tests start it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void leaveNoState() throws Exception {
        // These fields are static and would otherwise carry the initialised state and app id into
        // the next test.
        InitJSSDKBehavior.initStatus = InitJSSDKBehavior.CODE_JSSDK_NOT_INIT;
        InitJSSDKBehavior.appId = null;
        server.shutdown();
    }

    /**
     * Binds to loopback on port 0 so the system picks a free port, and points the app's hosts at
     * that server. The JSSDK is marked initialised with app id "a1", which is why requests carry
     * "a1" rather than the page's appId. The provider grants certification and a token at once, so
     * no login screen is involved.
     */
    private void signedInOnTheOpenPlatform() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SignedInServer.hosts(RuntimeEnvironment.getApplication(), server);
        InitJSSDKBehavior.initStatus = 0;
        InitJSSDKBehavior.appId = "a1";
        PascOpenPlatform.getInstance().init(new OpenPlatformProvider() {
            public void getCertification(android.content.Context context, CertificationCallback callback) { callback.certification(true); }
            public void getUserToken(IBizCallback callback) { callback.onLoginSuccess("tok"); }
            public String getOpenPlatformBaseUrl() { return null; }
            public int getAppIcon() { return 0; }
            public void openPlatformBehavior(PascWebView view, java.util.List<String> behaviorList) { }
            public void onOpenPlatformError(int errorCode, String errorMsg) { }
            public int getStyleColor() { return 0; }
            public int getBackIconColor() { return 0; }
        });
    }

    /**
     * Network answers arrive off the main thread and are posted back to it, so one idle is not
     * enough. The loop idles up to 100 times, 50 ms apart, about 5 seconds in all, until done
     * holds. On timeout it returns silently, and the following assertions fail instead.
     */
    private void callAndWait(String name, String data, java.util.function.BooleanSupplier done) throws Exception {
        PascWebView.Bridge bridge = (PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME);
        bridge.callHandler(name, data, "cb");
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void companyAuthListsTheUsersCompaniesAndTheChoiceAnswersThePage() throws Exception {
        signedInOnTheOpenPlatform();
        // MockWebServer serves queued responses in order: the company list, then the applied data
        // types, then the authorisation result with its request code.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"id\":7,\"enterpriseName\":\"台州甲公司\",\"creditCode\":\"91331000X\"},{\"id\":8,\"enterpriseName\":\"台州乙公司\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"userInfoGetType\":\"0\",\"applyUserDataTypeInfo\":[{\"userDataTypeCode\":\"enterprise\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"requestCode\":\"rc-1\"}}"));
        Intent[] picker = new Intent[1];
        // The array lets the lambda store the started intent. The intent must be kept at the
        // moment it is read, because getNextStartedActivity removes it from the queue.
        callAndWait("PASC.app.userEnterpriseAuth", "{\"appId\":\"page\",\"userDataTypes\":[\"enterprise\"]}",
                () -> (picker[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Requests are taken in arrival order, so this is the list request.
        RecordedRequest list = server.takeRequest();
        assertTrue(list.getPath().endsWith("getAuthDataSources.do"));
        assertTrue(list.getBody().readUtf8().contains("\"appId\":\"a1\""));
        assertEquals(OpenAuthCompanySelectActivity.class.getName(), picker[0].getComponent().getClassName());

        OpenAuthCompanySelectActivity screen = Robolectric.buildActivity(OpenAuthCompanySelectActivity.class, picker[0]).setup().get();
        RecyclerView companies = find(screen.getWindow().getDecorView(), RecyclerView.class, null);
        // Without a measure and a layout pass the RecyclerView creates no view holders, and the
        // lookup below returns null. The fixed 480 by 800 size is enough room for both rows.
        companies.measure(0, 0);
        companies.layout(0, 0, 480, 800);
        // Position 1 selects the second company, whose name the final request must carry.
        companies.findViewHolderForAdapterPosition(1).itemView.findViewById(com.garneren.taizhoulib.R.id.open_auth_select_item_root).performClick();
        find(screen.getWindow().getDecorView(), Button.class, "同意授权").performClick();
        // The choice is sent after the button press. Polling until the screen finishes gives the
        // background requests and the reply time to complete.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second request is skipped. The third carries the chosen company's name.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"enterpriseName\":\"台州乙公司\""));
        JSONObject answer = lastAnswer();
        assertEquals(0, answer.getInt("code"));
        assertEquals("rc-1", answer.getJSONObject("data").getString("requestCode"));
    }

    @Test
    public void companyAuthRefusesTypesTheServiceNeverAppliedForAndReportsListFailures() throws Exception {
        signedInOnTheOpenPlatform();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"id\":7,\"enterpriseName\":\"台州甲公司\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"userInfoGetType\":\"0\",\"applyUserDataTypeInfo\":[{\"userDataTypeCode\":\"enterprise\"}]}}"));
        // The last evaluated script is kept before each call, and the wait ends once a different
        // script has been evaluated, i.e. once this call has answered.
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        callAndWait("PASC.app.userEnterpriseAuth", "{\"userDataTypes\":[\"enterprise\",\"legal\"]}",
                () -> !java.util.Objects.equals(before, shadowOf(webView).getLastEvaluatedJavascript()));
        JSONObject denied = lastAnswer();
        assertEquals(UserCompanyAuthBehavior.CODE_FAIL_DEFULT, denied.getInt("code"));
        // The page asks for "legal", which the applied types lack. The message names the type, and
        // no picker is started.
        assertEquals("legal无申请权限", denied.getString("message"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A code "500" body is answered as a failure, and its msg text comes back in data rather
        // than in message.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"服务异常\"}"));
        String second = shadowOf(webView).getLastEvaluatedJavascript();
        callAndWait("PASC.app.userEnterpriseAuth", "{}",
                () -> !java.util.Objects.equals(second, shadowOf(webView).getLastEvaluatedJavascript()));
        JSONObject failed = lastAnswer();
        assertEquals(UserCompanyAuthBehavior.CODE_FAIL_DEFULT, failed.getInt("code"));
        assertEquals("服务异常", failed.getString("data"));

        String third = shadowOf(webView).getLastEvaluatedJavascript();
        callAndWait("PASC.app.userEnterpriseAuth", "",
                () -> !java.util.Objects.equals(third, shadowOf(webView).getLastEvaluatedJavascript()));
        // The inequality shows that the empty-data call did answer and the wait did not just time
        // out.
        assertNotEquals(third, shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(UserCompanyAuthBehavior.CODE_FAIL_DEFULT, lastAnswer().getInt("code"));
    }

    /**
     * Depth-first search that returns the first match in pre-order, or null if none matches. When
     * a text is given the view is cast to TextView, so text may only be passed for TextView types
     * such as Button.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((android.widget.TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
