/*
 * Provides an abstract face-capture activity that keeps the screen on at full brightness, loads
 * capture settings from an XML path passed in the launching intent, works out a portrait or
 * landscape preview size, and asks for camera and storage permissions. onCreate runs these steps
 * in a fixed order and calls the subclass hook initLive partway through, so a subclass already
 * sees config and the preview size. A denied permission, the back key and a second resume all end
 * the activity through finishWithResult, with codes 1010 or 1009. A subclass that assigns
 * cameraView gets its pause, resume and destroy forwarded.
 */
package com.qualenex.directbank.face;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.eyecool.Constants;
import com.eyecool.phoneface.ui.config.CameraFaceCallback;
import com.eyecool.phoneface.ui.config.CameraFaceConfig;
import com.eyecool.phoneface.ui.view.CameraSurfaceView;
import com.eyecool.utils.CommonUtil;
import com.eyecool.utils.Logs;

import app.common.SoundPlayer;

import java.io.File;

import androidx.core.app.ActivityCompat;

/**
 * 人脸采集基类
 */
public abstract class BaseLiveActivity extends Activity implements CameraFaceCallback {

    private static final String TAG = "BaseLiveActivity";

    /**
     * Requested as one group with request code 136; onRequestPermissionsResult judges success from
     * the first two grant results, camera and write storage.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Receives the outcome of requestPermissions: true when all permissions were already held, or
     * when the first two were granted in the dialog.
     */
    public interface PermissionCallback {
        void onPermissionResult(boolean success);
    }

    protected CameraSurfaceView cameraView;
    protected PermissionCallback permissionCallback;

    protected CameraFaceConfig config;
    /**
     * Starting location on external storage; loadConfig replaces it with the same folder name
     * under the app cache directory.
     */
    protected String outputDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "EyeCool_Face_Live" + File.separator;

    /**
     * Intent extra keys built from the class simple name, giving "BaseLiveActivity.param" and
     * "BaseLiveActivity.result_path"; EyeCoolLiveActivity2 builds the same keys.
     */
    public final static String PARAM_KEY = BaseLiveActivity.class.getSimpleName() + ".param";
    public final static String RESULT_PATH_KEY = BaseLiveActivity.class.getSimpleName() + ".result_path";

    protected String configPath;

    public static String getTag() {
        return TAG;
    }

    /**
     * Parsing fills a freshly constructed config, so on failure the object keeps its constructor
     * values and the activity carries on with them after logging the parser message.
     */
    public void loadConfig() {
        configPath = getIntent().getStringExtra(PARAM_KEY);
        outputDir = getCacheDir().getAbsolutePath() + File.separator + "EyeCool_Face_Live" + File.separator;
        boolean isSuccess;
        CameraFaceConfig cameraFaceConfig = new CameraFaceConfig();
        isSuccess = CommonUtil.parseParamsXml(configPath, cameraFaceConfig);

        // 如果出现异常，则启动默认参数
        if (!isSuccess) {
            Logs.e(TAG, "msg:" + CommonUtil.sMessage);
            Logs.w(TAG, "启用默认参数...");
        }
        this.config = cameraFaceConfig;
        // Stores the timeout globally in milliseconds, e.g. a configured 30 s becomes 30000; the
        // long literal keeps the product from overflowing int.
        Constants.TIME_OUT_DELAY_MS = this.config.getTimeoutS() * 1000L;
        this.config.isAudio();

        // Hack detection is forced on whatever the XML says.
        this.config.setHackDetect(true);
    }

    protected int previewWidth = 0;
    protected int previewHeight = 0;
    /**
     * 0 means the next onResume starts the camera, 1 means the camera is running so the next
     * resume ends the activity, and 2 means finishing is already under way.
     */
    protected int resumeState = 0;

    public void onCameraReady() {
    }

    /**
     * Orders the display's pixel sizes by the current rotation: on a 1080x2340 screen, ROTATION_0
     * or 180 yields 1080 wide by 2340 high, and ROTATION_90 or 270 yields 2340 by 1080. Any other
     * rotation value leaves the previous sizes, initially 0.
     */
    public void updatePreviewSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        int sw = outMetrics.widthPixels;
        int sh = outMetrics.heightPixels;
        switch (getDisplayRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                previewWidth = Math.min(sw, sh);
                previewHeight = Math.max(sw, sh);
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                previewWidth = Math.max(sw, sh);
                previewHeight = Math.min(sw, sh);
                break;
        }
    }

    public void stopLiveEngine() {
        SoundPlayer.getInstance().stop();
    }

    public void onInitialized() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 255 maps to a screenBrightness of 1.0, the window's maximum.
        setWindowBrightness(this, 255);

        // Config and preview size are set before initLive so the subclass can use them while
        // building its views.
        loadConfig();
        updatePreviewSize();

        initLive();
        onInitialized();

        // Requesting is asynchronous, so onCameraReady below can run before the user answers the
        // dialog.
        checkPermissions();

        onCameraReady();
    }

    public abstract void initLive();

    public void checkPermissions() {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean success) {
                if (!success) {
                    Logs.i(TAG, "用户未授权...");
                    finishWithResult(1010);
                } else {
                    Logs.d(TAG, "用户授予了权限...");
                    // Resetting to 0 makes the next onResume start the camera instead of
                    // finishing.
                    resumeState = 0;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithResult(1009);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.onDestroy();
        }
    }

    @Override
    public void onLiving(int liveCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
        stopLiveEngine();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.i(TAG, "onRequestPermissionsResult...");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 136 matches the code passed in requestPermissions; results for other codes are ignored.
        if (requestCode == 136) {
            // An interrupted request delivers empty arrays
            boolean allOk = grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // Logs each permission as granted or not granted; the loop does nothing when the
            // arrays are empty.
            for (int i = 0; i < permissions.length; i++) {
                Logs.d(TAG, String.format("%s获得<%s>权限.", grantResults[i] == PackageManager.PERMISSION_GRANTED ? "已" : "未", permissions[i]));
            }
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(allOk);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.i(TAG, "onResume...");

        // A first resume starts the camera and may show a toast with the license expiry; a later
        // resume without a reset, such as returning from the background, finishes with 1009.
        switch (resumeState) {
            case 0:
                if (cameraView != null) {
                    cameraView.onResume();
                    if (!cameraView.isPermanent()) {
                        Toast.makeText(this, "测试版，到期：" + cameraView.getLicenseTime(), Toast.LENGTH_LONG).show();
                    }
                }
                resumeState = 1;
                break;
            case 1:
                resumeState = 2;
                Logs.d("onResume => finish.");
                finishWithResult(1009);
                break;
            default:
                break;
        }
    }

    public int getDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean shouldShowRationale(String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When everything is already granted, the callback runs synchronously and is not stored;
     * otherwise it is kept in the field until onRequestPermissionsResult delivers the answer.
     */
    public void requestPermissions(PermissionCallback permissionCallback) {
        if (!hasPermissions(PERMISSIONS)) {
            shouldShowRationale(PERMISSIONS);
            Logs.d(TAG, "请求权限");
            this.permissionCallback = permissionCallback;
            ActivityCompat.requestPermissions(this, PERMISSIONS, 136);
        } else {
            permissionCallback.onPermissionResult(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasPermissions(String[] permissions) {
        boolean result = true;
        if (permissions == null || permissions.length == 0) {
            return result;
        }
        for (String permission : permissions) {
            result &= checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Codes used here are 1009 for back or a repeated resume and 1010 for denied permissions.
     */
    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public void setWindowBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }
}
