package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eldero.ElderoTestActivity;
import com.eldero.jmportal.business.qrcode.QRCodeScanActivity;
import com.garneren.lib.company.ScreenHarness;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.lib.company.activity.CompanyAddActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Views;

/** LoginNavigator's jumps: the bind-company dialog to the company form, the scan page behind its permissions. */
@RunWith(RobolectricTestRunner.class)
public class LoginNavigatorTest {
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private ElderoTestActivity host;

    @Before
    public void setUp() throws Exception {
        server = ScreenHarness.start();
        host = Robolectric.buildActivity(ElderoTestActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        UserManagerImpl.getInstance().setUserInfo(null);
    }

    @Test
    public void bindingACompanyOpensTheCompanyForm() throws Exception {
        LoginNavigator.showBindEnterpriseDialog(host, "https://web.example/back");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        Views.findText(dialog.requireView(), "去绑定").performClick();

        Intent form = ScreenHarness.nextStarted();
        assertEquals(CompanyAddActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(0, form.getIntExtra("entranceId", -1));
    }

    @Test
    public void scanningOpensTheScanPageOnlyWithCameraAndStorage() throws Exception {
        shadowOf(app).grantPermissions(SCAN_PERMISSIONS);
        LoginNavigator.requestCameraAndScan(host);
        assertEquals(QRCodeScanActivity.class.getName(), ScreenHarness.nextStarted().getComponent().getClassName());

        shadowOf(app).denyPermissions(SCAN_PERMISSIONS);
        LoginNavigator.requestCameraAndScan(host);
        Fragment asking = host.getSupportFragmentManager().findFragmentByTag("permission.PermissionHelper");
        shadowOf(app).clearNextStartedActivities();
        asking.onRequestPermissionsResult(0x7e11, SCAN_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals("未开启相机和存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
