/*
 * Robolectric checks of the face-verification entry points: a human-face service looked up through
 * ARouter, FaceAuthManager's web check, which needs the camera permission and opens
 * CloudWalkActivity, and the AES helper for gateway answers. The web-check cases share one
 * recorder callback that keeps each answer's message and success flag in results, so the size of
 * results shows how many answers reached it. setUp gives each case the application and a set-up
 * plain Activity as host.
 */
package faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.jszwfw.cloudwalk.CloudWalkActivity;
import com.eldero.jmportal.android.app.arouter.JSZWFWHumanFaceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.ResponseCallback;
import facesdk.FaceAuthSdk;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {

    private Application app;
    private Activity activity;
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Only the message and the success flag are kept; token, picture data and code are dropped.
     */
    private final FaceAuthManager.AuthCallback recorder =
            (message, isSuccess, token, picData, code) -> results.add(new Object[]{message, isSuccess});

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void humanFaceServiceFromTheRouterReportsTheFaceCheckAsAFailureWithItsMessage() {
        JSZWFWHumanFaceService service =
                (JSZWFWHumanFaceService) ARouter.getInstance().build("/product/JSZWFWHumanFaceImp").navigation(app);
        List<String> failures = new ArrayList<>();
        // The answer is read only after the main looper is idled below.
        service.verifyFace(activity, "张三", null, new ResponseCallback<Map<String, Object>>() {
            public void onSuccess(Map<String, Object> data) {
                failures.add("success");
            }

            public void onFailure(int code, String message) {
                failures.add(code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The comparison service behind the SDK refuses every check.
        assertEquals(List.of("404 " + FaceAuthSdk.MSG_SERVICE_UNAVAILABLE), failures);
    }

    @Test
    public void webCheckOpensTheFacePageForTheTokenAndReportsItsCancel() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The second to fourth arguments reappear in the page URL as appId, token and tokenType;
        // with the camera granted, the manager starts the face page instead of answering.
        FaceAuthManager.getInstance().checkPermissionsAndAuth(activity, "jisnzjk", "tk1", "1", "auth", recorder);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudWalkActivity.class.getName(), started.getComponent().getClassName());
        CloudWalkActivity page = Robolectric.buildActivity(CloudWalkActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page URL is the string resource followed by the query built from those arguments,
        // token=tk1&tokenType=1&appId=jisnzjk, with more parameters after the final &.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl()
                .startsWith(app.getString(com.eldero.R.string.face_auth_page_url) + "?token=tk1&tokenType=1&appId=jisnzjk&"));
        // Opening the page sends no answer; only finishing it does.
        assertTrue(results.isEmpty());

        // Back finishes the page and reports exactly one answer, the cancel message 认证取消 with
        // success false.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        assertEquals("认证取消", results.get(0)[0]);
        assertEquals(false, results.get(0)[1]);

        // The receiver is gone with the answer: a later page's result reaches no old callback.
        CloudWalkActivity.intentActivity(activity, "tk2", "1", "x");
        Robolectric.buildActivity(CloudWalkActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void webCheckWithoutTheCameraFailsAndOpensNoPage() {
        // With the camera refused, the manager answers the recorder as soon as it is called, with
        // no idling, and starts no page.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FaceAuthManager.getInstance().checkPermissionsAndAuth(activity, "jisnzjk", "tk1", "1", "auth", recorder);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, results.size());
        assertFalse((Boolean) results.get(0)[1]);
    }

    @Test
    public void gatewayAnswerDecryptsWithTheSharedKeyAndAWrongKeyThrows() throws Exception {
        // The ciphertext is given in hex; under the first key it decrypts to the expected JSON,
        // while under the second key decryption is expected to throw GeneralSecurityException
        // rather than return text.
        String hex = "31d094531e10980a0734a516a3f149df8e5dd10f932013f291d548910894da5a855ced26a900655efa5d9f90e38bf93e";
        assertEquals("{\"name\":\"张三\",\"authlevel\":\"3\"}", AesUtil.aesDecryptFromHex("jmportal-aes-key", hex));
        assertThrows(GeneralSecurityException.class, () -> AesUtil.aesDecryptFromHex("YOUR_AUTH_KEY", hex));
    }
}
