/*
 * Starts the auth SDK as an app would, against a local MockWebServer, and checks its refusal path.
 * With the passed check set by hand, it also checks the face and web-page flows. start routes
 * requests by path suffix, records each one in order, writes the server address into the manifest
 * meta-data, then initialises the SDK and waits for its first requests and the main-thread
 * handling of sdkAuth. Tests read recorded request bodies with body, drive started face screens
 * with capture, and call the page bridge's methods by reflection. The SDK is a singleton with
 * static UrlConstants, so tests set apiVersion and verifySuccess themselves.
 */
package com.pingan.authInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.authInterface.open.IPAAuth;
import com.pingan.authInterface.open.PAAuth;
import com.pingan.business.auth.module.webview.UserWebViewActivity;
import com.pingan.business.face.platform.activity.FaceCompareActivity;
import com.pingan.business.face.platform.activity.FaceComparePadActivity;
import com.pingan.business.face.platform.activity.FaceCompareV2Activity;
import com.pingan.business.face.platform.activity.FaceDetectLoginActivity;
import com.pingan.lib.platform.user.RespCode;
import com.pingan.lib.platform.user.UrlConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import testsupport.SignedInServer;

/**
 * The auth SDK as an app starts it (PAAuth.init with the manifest's PA_AUTH_API pointed at a local
 * server). The SDK's verification (sdkAuth) is a licence check: the local licence server refuses
 * it, as its stand-in always does, so every entry point refuses first. The tests behind the check
 * set UrlConstants.verifySuccess themselves, as the SDK does after a passed check.
 */
@RunWith(RobolectricTestRunner.class)
public class PAAuthTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Every request the server receives, in order. It is written on the server's threads and read
     * by the test.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Results handed to the SDK callbacks, plus the isUniAuthQRCode return value in the refusal
     * test.
     */
    private final List<JsonObject> results = new ArrayList<>();
    /**
     * Reply for face uploads. Tests replace it between captures, and the server thread reads it.
     */
    private volatile String faceAnswer = "{\"code\":\"200\",\"data\":{\"operationalKey\":\"K1\"}}";
    private Application app;
    private Activity host;
    private IPAAuth auth;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Paths are matched by suffix, so one route answers any path ending in that name.
                if (path.endsWith("sdk/getSalt")) {
                    return json("{\"code\":\"200\",\"data\":{\"salt\":\"s4lt\"}}");
                } else if (path.endsWith("getCityInfo")) {
                    return json("{\"code\":\"200\",\"data\":{\"platformName\":\"测试平台\",\"city\":\"taizhou\"}}");
                } else if (path.endsWith("sdk/sdkAuth")) {
                    // Status 0 is the refusal: after init, verifySuccess is still false.
                    return json("{\"code\":\"200\",\"data\":{\"status\":\"0\"}}");
                } else if (path.endsWith("getTicketByFace")) {
                    return json("{\"code\":\"200\",\"data\":{\"ticket\":\"T1\",\"openId\":\"U1\",\"sessionId\":\"S1\"}}");
                } else if (path.contains("faceAuthByBusinessCode")) {
                    return json(faceAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        // The server address goes into the manifest meta-data under PA_AUTH_API before init runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("PA_AUTH_API", server.url("/").toString());
        BluetoothAdapter.getDefaultAdapter().setName("test-phone");
        SignedInServer.hosts(app, server);
        UrlConstants.apiVersion = "V2";
        auth = PAAuth.getInstance();
        auth.init(app, "APP1");
        // Waits until at least three requests have arrived. The refusal test then reads the
        // sdkAuth body and the salt.
        idleUntil(() -> requests.size() >= 3);
        // The refusal of sdkAuth is handled on the main thread after its answer arrives: let it
        // land before a test sets the passed check itself.
        for (int i = 0; i < 10; i++) {
            // About 300 ms in all: ten rounds of 30 ms real time, each followed by running
            // whatever the main looper has due.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A plain Activity is the caller for every entry point.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Ends the singleton SDK before the server stops.
        PAAuth.getInstance().onDestroy();
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Steps the main looper 50 ms and sleeps 10 ms until done holds or five seconds pass, then
     * runs whatever is due once more. It does not fail on timeout; the caller's assertions do.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject body(String pathEnd) {
        for (RecordedRequest r : requests) {
            if (r.getPath().endsWith(pathEnd)) {
                // clone() reads a copy, so the recorded body stays readable for later calls.
                // Returns the first match, or null when no path ends with pathEnd.
                return JsonParser.parseString(r.getBody().clone().readUtf8()).getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void everyEntryPointRefusesWhileTheLicenceServerRefuses() throws Exception {
        assertEquals("s4lt", UrlConstants.salt);
        JsonObject sdkAuth = body("sdk/sdkAuth");
        assertEquals("APP1", sdkAuth.get("appId").getAsString());
        // Only the length of sign is checked.
        assertEquals(18, sdkAuth.get("sign").getAsString().length());
        assertFalse(UrlConstants.verifySuccess);

        auth.personalLogin(host, results::add);
        auth.personalAccount(host, "OP", results::add);
        auth.enterpriseAuth(host, "OP", results::add);
        auth.businessCodeAuthV2(host, "BIZ1", results::add);
        auth.businessCodePadAuth(host, "BIZ1", results::add);
        auth.phoneAuth(host, "张三", "11010519491231002X", results::add);
        auth.padAuth(host, "张三", "11010519491231002X", results::add);
        auth.twiceFaceAuth(host, "OP", results::add);
        auth.openQRCode(host, "paunifyauth||x||e30=", "openid", results::add);
        results.add(auth.isUniAuthQRCode(host, "paunifyauth||x||e30="));
        // Nine callbacks plus the isUniAuthQRCode return value make ten results, each with the
        // same FAIL code and message.
        assertEquals(10, results.size());
        for (JsonObject result : results) {
            assertEquals(RespCode.FAIL.getCode(), result.get("code").getAsInt());
            assertEquals("鉴权失败", result.get("msg").getAsString());
        }
        // No screen is started for any refused call.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The V1 proxy keeps the same gate.
        UrlConstants.apiVersion = "V1";
        // Init under V1 sends three more requests, so the wait counts from the current total.
        int sent = requests.size();
        PAAuth.getInstance().init(app, "APP1");
        idleUntil(() -> requests.size() >= sent + 3);
        assertFalse(UrlConstants.verifySuccess);
        results.clear();
        PAAuth.getInstance().personalLogin(host, results::add);
        assertEquals("鉴权失败", results.get(0).get("msg").getAsString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The face screen the SDK just started captures a camera frame, which it uploads to the local server. */
    private Activity capture(Class<? extends Activity> screen, BooleanSupplier done) throws Exception {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the screen receives the SDK's extras.
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        Camera camera = Camera.open();
        // The preview size sets the frame length: width × height × 3 / 2 bytes, the size of a YUV
        // 4:2:0 frame. A 320 × 240 preview gives 115200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((Camera.PreviewCallback) activity).onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera);
        // Waits on done, which each caller ties to the end of the upload, such as a result
        // arriving.
        idleUntil(done);
        return activity;
    }

    /** Behind the check (set here as a passed sdkAuth sets it): a business-code face check. */
    private FaceCompareV2Activity captureFace(String businessCode) throws Exception {
        UrlConstants.verifySuccess = true;
        auth.businessCodeAuthV2(host, businessCode, results::add);
        // Done once the SDK reports any result.
        return (FaceCompareV2Activity) capture(FaceCompareV2Activity.class, () -> !results.isEmpty());
    }

    @Test
    public void faceScreenUploadsTheCapturedFaceBehindTheCheck() throws Exception {
        FaceCompareV2Activity screen = captureFace("BIZ1");
        JsonObject sent = body("sdk/userCert/v2/faceAuthByBusinessCode");
        assertNotNull(sent);
        assertEquals("BIZ1", sent.get("businessCode").getAsString());
        // imageToken is checked by its length of 64 characters only.
        assertEquals(64, sent.get("imageToken").getAsString().length());
        assertFalse(sent.get("imageData").getAsString().isEmpty());
        assertEquals(1, results.size());
        assertEquals(RespCode.SUCCESS.getCode(), results.get(0).get("code").getAsInt());
        assertEquals("K1", results.get(0).getAsJsonObject("data").get("operationalKey").getAsString());
        // A successful answer finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceScreenReportsRefusedAndIncompleteAnswers() throws Exception {
        // A code 500 answer gives FAIL with the SDK's own message, not the server's msg.
        faceAnswer = "{\"code\":\"500\",\"msg\":\"人脸比对失败\"}";
        captureFace("BIZ1");
        assertEquals(RespCode.FAIL.getCode(), results.get(0).get("code").getAsInt());
        assertEquals("操作异常", results.get(0).get("msg").getAsString());

        results.clear();
        // A code 200 answer without operationalKey still gives FAIL.
        faceAnswer = "{\"code\":\"200\",\"data\":{\"other\":\"x\"}}";
        captureFace("BIZ1");
        assertEquals(RespCode.FAIL.getCode(), results.get(0).get("code").getAsInt());

        results.clear();
        // An empty business code is refused at once, with no screen opened, so its result can be
        // read right after the call.
        auth.businessCodeAuthV2(host, "", results::add);
        assertEquals("业务码不能为空", results.get(0).get("msg").getAsString());
    }

    @Test
    public void tabletAndV1FaceScreensUploadTheirCapture() throws Exception {
        UrlConstants.verifySuccess = true;
        // The tablet V2 call opens the pad screen and uploads to the same V2 path.
        auth.businessCodePadAuthV2(host, "BIZ2", results::add);
        capture(FaceComparePadActivity.class, () -> !results.isEmpty());
        assertEquals("BIZ2", body("sdk/userCert/v2/faceAuthByBusinessCode").get("businessCode").getAsString());
        assertEquals(RespCode.SUCCESS.getCode(), results.get(0).get("code").getAsInt());

        UrlConstants.apiVersion = "V1";
        int sent = requests.size();
        // Re-initialising under V1 resends the start requests. verifySuccess is set again only
        // after those requests have arrived.
        PAAuth.getInstance().init(app, "APP1");
        idleUntil(() -> requests.size() >= sent + 3);
        UrlConstants.verifySuccess = true;
        results.clear();
        PAAuth.getInstance().businessCodeAuth(host, "BIZ3", results::add);
        capture(FaceCompareActivity.class, () -> !results.isEmpty());
        // The last recorded request is the upload. Under V1 it is a multipart body holding the
        // business code and a face.jpeg file part, not JSON.
        RecordedRequest upload = requests.get(requests.size() - 1);
        assertTrue(upload.getPath().endsWith("sdk/userCert/faceAuthByBusinessCode"));
        String multipart = upload.getBody().clone().readUtf8();
        assertTrue(multipart.contains("BIZ3"));
        assertTrue(multipart.contains("filename=\"face.jpeg\""));
        assertEquals(RespCode.SUCCESS.getCode(), results.get(0).get("code").getAsInt());
    }

    @Test
    public void faceLoginFromTheAuthPageAnswersThePage() throws Exception {
        UrlConstants.verifySuccess = true;
        // The camera permission is granted before the page asks for a face screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, UserWebViewActivity.class).putExtra("url", "https://auth.example/h5/");
        UserWebViewActivity page = Robolectric.buildActivity(UserWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(com.pingan.business.auth.R.id.wv_user);
        // The bridge is held as an Object, so faceLogin(json, callback name) is looked up and
        // called by reflection.
        Object bridge = shadowOf(webView).getJavascriptInterface("paAuth");
        bridge.getClass().getMethod("faceLogin", String.class, String.class)
                .invoke(bridge, "{\"id\":\"9\",\"mobile\":\"13800000000\"}", "onFaceLogin");
        // peek leaves the started intent in place for capture to consume.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The flow ends when the page is answered through a URL containing the callback name.
        capture(FaceDetectLoginActivity.class, () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("onFaceLogin"));
        assertEquals("13800000000", body("sdk/user/v2/getTicketByFace").get("mobile").getAsString());
        String js = shadowOf(webView).getLastLoadedUrl();
        // The page's answer carries the ticket from getTicketByFace and echoes the request's id.
        assertTrue(js, js.contains("\"ticket\":\"T1\"") && js.contains("\"id\":\"9\""));
    }

    @Test
    public void phoneAuthChecksTheIdNumberBeforeOpeningTheFaceScreen() {
        UrlConstants.verifySuccess = true;
        // The two numbers differ only in the last character. The first is refused at once with no
        // screen; the second, ending in a lowercase x, passes.
        auth.phoneAuth(host, "张三", "110105194912310021", results::add);
        assertEquals("身份证号码格式错误", results.get(0).get("msg").getAsString());
        assertNull(shadowOf(app).getNextStartedActivity());

        auth.phoneAuth(host, "张三", "11010519491231002x", results::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("faceOnly", started.getStringExtra("type"));
        // Still one result: the accepted call opens the face screen with type faceOnly and reports
        // nothing yet.
        assertEquals(1, results.size());
    }

    @Test
    public void authPageAnswersItsBridgeCalls() throws Exception {
        UrlConstants.verifySuccess = true;
        auth.personalLogin(host, results::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        // personalLogin opens the auth page at its login route.
        assertTrue(started.getStringExtra("url").startsWith("https://auth.example/h5/#/login?"));
        UserWebViewActivity page = Robolectric.buildActivity(UserWebViewActivity.class, started).setup().get();
        WebView webView = page.findViewById(com.pingan.business.auth.R.id.wv_user);
        Object bridge = shadowOf(webView).getJavascriptInterface("paAuth");
        Method getSaltValue = bridge.getClass().getMethod("getSaltValue", String.class, String.class);
        getSaltValue.invoke(bridge, "{\"id\":\"7\"}", "onSalt");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onSalt('"));
        // The answer has the form javascript:onSalt('<json>'). Dropping the prefix and the final
        // two characters, the quote and bracket, leaves JSON whose id echoes the request and whose
        // data.salt is the server's salt.
        JsonObject answer = JsonParser.parseString(js.substring("javascript:onSalt('".length(), js.length() - 2)).getAsJsonObject();
        assertEquals("7", answer.get("id").getAsString());
        assertEquals("s4lt", answer.getAsJsonObject("data").get("salt").getAsString());

        // loginSuccess passes the page's JSON to the personalLogin callback as its data.
        bridge.getClass().getMethod("loginSuccess", String.class, String.class)
                .invoke(bridge, "{\"openId\":\"U1\"}", "onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("U1", results.get(0).getAsJsonObject("data").get("openId").getAsString());

        // Once the check fails again, a bridge call is answered with the refusal.
        UrlConstants.verifySuccess = false;
        getSaltValue.invoke(bridge, "{\"id\":\"8\"}", "onSalt");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("鉴权失败"));
    }

    @Test
    public void authPageClosesAtOnceWithoutThePassedCheck() {
        Intent intent = new Intent(app, UserWebViewActivity.class).putExtra("url", "https://auth.example/h5/");
        UserWebViewActivity page = Robolectric.buildActivity(UserWebViewActivity.class, intent).setup().get();
        // Without a passed check, the page finishes during setup.
        assertTrue(page.isFinishing());
    }
}
