/*
 * Drives the public-bike screen end to end under Robolectric: ScreenHarness.start signs in a
 * certified user against a local MockWebServer, ScreenHarness.open routes to the screen, and tap
 * answers its consent dialog. The first test feeds in a fixed location and a scan result, then
 * reads the intent for the web container and decrypts its query to check the user details, bike
 * code and coordinates it carries. The second test makes the user uncertified and checks that
 * cancelling certification starts nothing and that refusing consent finishes the screen.
 */
package com.garneren.bussnesscommon.tzbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.company.ScreenHarness;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.LocationFactory;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class PublicBikeActivityTest {

    /**
     * Runs the main looper until the ConfirmDialogFragment's dialog is showing and holds a view
     * with this text, clicks that view, then runs one more looper pass so the click's effects
     * land. The one-slot array lets the lambda hand the found view out.
     */
    private static void tap(PublicBikeActivity activity, String text) throws InterruptedException {
        View[] button = new View[1];
        ScreenHarness.waitFor(() -> {
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
            Dialog dialog = shown == null ? null : shown.getDialog();
            return dialog != null && (button[0] = Views.findText(dialog.getWindow().getDecorView(), text)) != null;
        });
        button[0].performClick();
        ScreenHarness.waitFor(() -> true);
    }

    /**
     * Consumes the next started intent, so successive calls see successive screens; it fails
     * unless that intent targets the web container, and returns the URL from its WebStrategy
     * extra.
     */
    private static String openedUrl(Activity activity) {
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        return ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY)).url;
    }

    /** The query as the bike partner reads it: URL-decoded, Base64-decoded, AES/CBC-decrypted with the page's key. */
    private static String decrypted(String query) throws Exception {
        // Both the key and the IV strings encode to 16 bytes in UTF-8, the sizes AES-128 and the
        // CBC IV need; a different length would make init throw.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("YOUR_AES_IV_16BY".getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(URLDecoder.decode(query, "UTF-8"))), StandardCharsets.UTF_8);
    }

    /** After consent the user is located, a scanned bike code opens the rental page with the user's details, encrypted. */
    @Test
    public void scannedBikeOpensTheRentalPageAtTheUsersPlace() throws Exception {
        MockWebServer server = ScreenHarness.start();
        // Grants coarse location to the application so the screen finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A location source that answers each start synchronously with one fixed position; its
        // latitude 32.49 and longitude 119.91 are what the rental URL must carry as rentLat and
        // rentLong.
        LbsManager.getInstance().initLbs(new LocationFactory() {
            public void startLocation(PascLocationListener listener) {
                listener.onLocationSuccess(new PascLocationData(32.49, 119.91, "江苏省", "泰州市", "海陵区", "", "0523", "321202"));
            }

            public void stopLocation() {
            }
        });
        PublicBikeActivity activity = ScreenHarness.open("/busecard/public/bike", new Bundle());
        // Accepts the consent dialog the screen shows on opening; tap waits for it to appear.
        tap(activity, "同意");

        // The scan row is tapped twice with a looper pass between, and the test reads the scan
        // started for result only after the second tap.
        activity.findViewById(R.id.rlScan).performClick();
        ScreenHarness.waitFor(() -> true);
        activity.findViewById(R.id.rlScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Hands back a result as the scanner would, carrying the QR text "BIKE 42" under
        // ScanUtil.RESULT.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan("BIKE 42", HmsScan.QRCODE_SCAN_TYPE)));
        String url = openedUrl(activity);
        String detail = "https://h5web.youonbike.com/rentBikeForCooperator/detail?";
        assertTrue(url, url.startsWith(detail));
        String query = decrypted(url.substring(detail.length()));
        // The user name and mobile come from the user that ScreenHarness.start sets up; the name
        // appears percent-encoded inside the decrypted text.
        assertTrue(query, query.startsWith("userName=%E5%BC%A0%E4%B8%89&mobile=13800001111"));
        // Form encoding turns the space in "BIKE 42" into "+", and the coordinates are the fixed
        // position from the location source above.
        assertTrue(query, query.contains("&qrCode=BIKE+42&rentLat=32.49&rentLong=119.91"));

        // The ride-record row opens the record list in the same web container.
        activity.findViewById(R.id.rlRun).performClick();
        assertTrue(openedUrl(activity).startsWith("https://h5web.youonbike.com/rentBikeForCooperator/recordList?"));
        server.shutdown();
    }

    /** An uncertified user is sent to certification first; refusing consent closes the page. */
    @Test
    public void uncertifiedUserIsAskedToCertifyAndRefusalCloses() throws Exception {
        MockWebServer server = ScreenHarness.start();
        // ScreenHarness.start made the user certified; this marks the user uncertified before the
        // screen opens.
        UserManagerImpl.getInstance().getUserInfo().idPassed = "0";
        PublicBikeActivity activity = ScreenHarness.open("/busecard/public/bike", new Bundle());
        tap(activity, "同意");

        // With the user uncertified, the nearby row asks for certification, and cancelling must
        // leave no started screen.
        activity.findViewById(R.id.rlNearby).performClick();
        tap(activity, "取消");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Shows the consent dialog again directly; refusing it must finish the screen.
        activity.showDialog();
        tap(activity, "暂不使用");
        assertTrue(activity.isFinishing());
        server.shutdown();
    }
}
