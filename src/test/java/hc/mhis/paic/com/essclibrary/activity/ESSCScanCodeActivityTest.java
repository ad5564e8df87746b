/*
 * Robolectric checks of the e-card SDK's scan page. setUp loads the SDK's native library and then
 * initialises EsscCardManager, in the order the app uses, before any SDK call. The first case
 * starts the page as the app does, through EsscSDK.startScanCode from a host Activity, waits for
 * the permission check to start the page for a result, then builds the page from that intent and
 * checks its styling, its scan answer and its registration with the SDK. The second builds the
 * page directly and checks the failure answer and the back icon.
 */
package hc.mhis.paic.com.essclibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garneren.businessecard.EsscCardManager;

import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Views;

/** The e-card SDK's scan page, opened through the SDK as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ESSCScanCodeActivityTest {

    private Application app;

    @Before
    public void startAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication();
        // PASCInitManager.loadNativeLibrary: the SDK's native part, then the SDK
        System.loadLibrary("nllvm1714382482054");
        EsscCardManager.init(app, true);
    }

    @Test
    public void scanStartsThePageWhichAnswersTheCodeAndCloseSdkEndsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // #FF0000 is parsed to Color.RED, which the toolbar background shows below.
        EsscSDK.getInstance().setTitleColor("#FF0000", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EsscSDK.getInstance().startScanCode(host);

        // AndPermission checks the grant off the main thread and answers on it.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Up to 250 rounds of idling 20 ms apart, about five seconds; the one-element array holds
        // the intent the lambda pops, since a lambda cannot assign a local variable.
        assertTrue(Views.idleUntil(() -> (asked[0] = shadowOf(host).getNextStartedActivityForResult()) != null, 250));
        assertEquals(0x01, asked[0].requestCode);
        Intent started = asked[0].intent;
        assertEquals(ESSCScanCodeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ESSCScanCodeActivity> page = Robolectric.buildActivity(ESSCScanCodeActivity.class, started).setup();
        ESSCScanCodeActivity scan = page.get();
        // The title may appear only after work queued on the looper, so it is awaited for up to
        // five rounds.
        assertNotNull(Views.awaitText(scan.getWindow().getDecorView(), "扫一扫", 5));
        // The SDK's title colour and dark status-bar icons reach the page.
        assertEquals(Color.RED, ((ColorDrawable) scan.findViewById(R.id.sc_toolbar).getBackground()).getColor());
        // The decor view's flags equal only the light-status-bar flag, with no other system UI
        // flags set.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, scan.getWindow().getDecorView().getSystemUiVisibility());

        // The analysis callback is called directly with no bitmap; success finishes the page with
        // RESULT_OK and a ScanCodeReultBean under scanresult holding code 001 and the decoded
        // text.
        scan.analyzeCallback.onAnalyzeSuccess(null, "https://ssc.example/qr?id=7");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        ScanCodeReultBean answer = (ScanCodeReultBean) shadowOf(scan).getResultIntent().getSerializableExtra("scanresult");
        assertEquals("001", answer.getCode());
        assertEquals("https://ssc.example/qr?id=7", answer.getResult());

        // The page registered itself with the SDK, so closing the SDK ends a page still open.
        ESSCScanCodeActivity again = Robolectric.buildActivity(ESSCScanCodeActivity.class, started).setup().get();
        // Built again from the same intent, so this page registers with the SDK as well.
        assertFalse(again.isFinishing());
        // closeSDK finishes pages still registered; the first page had already finished on its
        // own.
        EsscSDK.getInstance().closeSDK();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedScanAnswersCode002AndTheBackIconCloses() {
        ESSCScanCodeActivity scan = Robolectric.buildActivity(ESSCScanCodeActivity.class).setup().get();
        // A failed analysis answers code 002 with an empty result.
        scan.analyzeCallback.onAnalyzeFailed();
        ScanCodeReultBean answer = (ScanCodeReultBean) shadowOf(scan).getResultIntent().getSerializableExtra("scanresult");
        assertEquals("002", answer.getCode());
        assertEquals("", answer.getResult());

        // A fresh page, so the finish seen comes from the back icon alone.
        ESSCScanCodeActivity other = Robolectric.buildActivity(ESSCScanCodeActivity.class).setup().get();
        other.findViewById(R.id.sc_iv_back).performClick();
        assertTrue(other.isFinishing());
    }
}
