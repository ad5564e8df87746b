package com.eldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.taizhoulib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The test menu: its home page from the setting, and the hybrid scanner's answer opened or refused. */
@RunWith(RobolectricTestRunner.class)
public class ElderoTestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
    }

    private static String openedPage(ShadowActivity menu) {
        Intent web = menu.getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        return ((WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY)).url;
    }

    @Test
    public void homeOpensTheSettingsAddressInTheWebContainer() {
        ElderoTestActivity menu = Robolectric.buildActivity(ElderoTestActivity.class).setup().get();
        menu.findViewById(R.id.open_app).performClick();

        assertEquals(app.getString(com.eldero.R.string.eldero_home_url), openedPage(shadowOf(menu)));
    }

    @Test
    public void aScannedWebAddressOpensAndAnyOtherCodeIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ElderoTestActivity menu = Robolectric.buildActivity(ElderoTestActivity.class).setup().get();
        menu.findViewById(R.id.open_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(menu).receiveResult(scan.intent, CaptureActivity.RESULT_SCANNED,
                new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "https://web.example/page"));
        assertEquals("https://web.example/page", openedPage(shadowOf(menu)));
        shadowOf(menu).clearNextStartedActivities();

        shadowOf(menu).receiveResult(scan.intent, CaptureActivity.RESULT_SCANNED,
                new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "ftp://web.example/page"));
        assertEquals("非法地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
