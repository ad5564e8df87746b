/*
 * Calls the scan, video and map handlers of a hybrid page under Robolectric and checks both the
 * screens they start and the answers the page receives. Each call goes through the web view's
 * JavaScript bridge and idles the main looper. Results from started screens are passed back by
 * hand with receiveResult, since separately built activities do not exchange results. The map test
 * reads the latest dialog to click an option and changes the shadow package manager between calls.
 */
package com.pingan.smt.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.widget.dialognt.ChooseMapDialog;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.video.lib.PictureVideoPlayActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Agreement;

/** Scan, video and map behaviors PASCInitManager registers, called by a page in the container. */
@RunWith(RobolectricTestRunner.class)
public class PascPageBehaviorsTest {
    private Application app;
    private PascWebviewActivity activity;
    private PascWebView webView;

    /**
     * The container is launched through the application, and the activity is built from that
     * launch intent and resumed by setup().
     */
    @Before
    public void openPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Agreement.accept(app);
        PascHybrid.getInstance().start(app, "https://h5.example.test/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(PascWebviewActivity.class, started).setup().get();
        webView = activity.mWebviewFragment.mWebView;
    }

    private void call(String name, String data) {
        ((PascWebView.Bridge) shadowOf(webView).getJavascriptInterface(PascWebView.BRIDGE_NAME)).callHandler(name, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The reply script is the page callback called with "cb" and a string literal. The prefix and
     * last parenthesis are cut, the literal is unquoted, and its text is parsed as the answer
     * object.
     */
    private JSONObject answer() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String literal = script.substring((PascWebView.PAGE_CALLBACK + "(\"cb\",").length(), script.length() - 1);
        return new JSONObject(new JSONTokener(literal).nextValue().toString());
    }

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        // The camera permission is granted up front, and the handler then starts the scanner
        // screen for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call("PASC.app.openQRCode", "{}");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner screen hands the scan kit's code back
        org.robolectric.android.controller.ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // The scanner screen starts the scan kit for a result on its own. The test answers that
        // request with a QR code holding the URL, after which the scanner must finish with
        // RESULT_SCANNED.
        Intent kit = shadowOf(capture.get()).getNextStartedActivityForResult().intent;
        shadowOf(capture.get()).receiveResult(kit, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan("https://qr.example.test/a", HmsScan.QRCODE_SCAN_TYPE)));
        assertTrue(capture.get().isFinishing());
        assertEquals(CaptureActivity.RESULT_SCANNED, shadowOf(capture.get()).getResultCode());

        // The scanner's result code and intent are forwarded to the page activity, which answers
        // code 0 with the URL under data.result.
        shadowOf(activity).receiveResult(scan, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answer();
        assertEquals(0, answer.getInt("code"));
        assertEquals("https://qr.example.test/a", answer.getJSONObject("data").getString("result"));
    }

    @Test
    public void scanWithoutACodeAnswersFailure() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call("PASC.app.openQRCode", "{}");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // A cancelled scan with no intent must leave the scanner with RESULT_CANCELED, and the
        // page then answers -1 with the scan-failed message.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());

        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, answer().getInt("code"));
        assertEquals("扫码失败", answer().getString("message"));
    }

    @Test
    public void videoPlaysTheVirtualSourceBeforeTheSource() {
        call("PASC.app.playVideo", "{\"src\":\"https://v.example.test/a.mp4\"}");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://v.example.test/a.mp4", play.getStringExtra("video_path"));

        // When virtualSrc is present it wins over src. Only its path after the scheme and host,
        // "/sdcard/b.mp4", reaches the player.
        call("PASC.app.playVideo", "{\"src\":\"https://v.example.test/a.mp4\",\"virtualSrc\":\"data://fh5ios.com/sdcard/b.mp4\"}");
        assertEquals("/sdcard/b.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("video_path"));

        // Without src nothing is started.
        call("PASC.app.playVideo", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Clicks the option at this index in the latest map dialog, counting the first child of its
     * content view. Index 0 and index 1 open different map apps.
     */
    private void choose(int option) {
        ChooseMapDialog dialog = (ChooseMapDialog) ShadowDialog.getLatestDialog();
        ViewGroup options = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) options.getChildAt(0)).getChildAt(option).performClick();
    }

    @Test
    public void placeOpensInTheChosenMapAppInItsCoordinates() throws Exception {
        String place = "{\"latitude\":\"39.90923\",\"longitude\":\"116.397428\",\"name\":\"天安门\",\"address\":\"东长安街\"}";
        call("PASC.app.openLocation", place);
        assertEquals(0, answer().getInt("code"));
        choose(0);
        String baidu = shadowOf(activity).getNextStartedActivity().getDataString();
        // The location is the text between "location=" (9 characters) and the first "&", split at
        // the comma into latitude and longitude.
        String[] location = baidu.substring(baidu.indexOf("location=") + 9, baidu.indexOf("&")).split(",");
        // Baidu's BD-09 coordinates of the GCJ-02 point
        assertEquals(39.9152, Double.parseDouble(location[0]), 1e-3);
        assertEquals(116.4039, Double.parseDouble(location[1]), 1e-3);
        // Name and address are URI-encoded and come last, the title before the content.
        assertTrue(baidu.startsWith("baidumap://map/marker?") && baidu.endsWith("&title=" + Uri.encode("天安门") + "&content=" + Uri.encode("东长安街")));

        // Gaode only when installed
        call("PASC.app.openLocation", place);
        choose(1);
        // While the app is not installed nothing starts, and a toast asks the user to install it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先下载安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Adding a PackageInfo with this package name to the shadow package manager is what makes
        // the app count as installed.
        shadowOf(app.getPackageManager()).installPackage(gaode);
        call("PASC.app.openLocation", place);
        choose(1);
        // This app gets the page's coordinates unchanged, 39.90923 and 116.397428, with no
        // conversion.
        assertEquals("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode("天安门") + "&lat=39.90923&lon=116.397428&dev=0",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
