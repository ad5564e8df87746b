/*
 * Base activity that the app's screens extend. onCreate sets up shared helpers: Gson, an image
 * picker, a DefaultBankRequester API client, PageRouter registration and a loading dialog. It also
 * forces portrait, with a reflective workaround for translucent activities on Android 8.0. Image
 * picking runs as a chain: requestPermissionsIfNeeded or onRequestPermissionsResult reaches
 * onPermissionGranted, which starts the camera or gallery through ImagePicker. onActivityResult
 * then turns the returned photo or Uri into imagePath before handing it to the onImagePicked hook.
 * Navigation goes through PageRouter, and the back key and title-bar left icon both go through
 * goBack, gated by canGoBack.
 */
package com.qualenex.directbank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import picker.ImagePicker;

import app.common.DialogHelper;
import app.common.JsonUtil;
import app.common.LogUtil2;
import app.common.TaskScheduler;
import app.common.UriUtils;
import app.media.util.BitmapCompressor;
import statusbar.StatusBarUtils2;

import upload.UploadCallback;

import core.network.http.api.ApiCallback;
import core.network.http.api.ApiClient;
import core.network.http.api.DefaultBankRequester;

import androidx.core.app.ActivityCompat;

import router.PageRouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Self-reference assigned in onCreate; finish, the title bar and navigation use it, so they
     * expect onCreate to have run.
     */
    public BaseFragmentActivity activity;
    public Context appContext;
    /**
     * Gates goBack; setupTitleBar mode 2 clears it so the back key and left icon do nothing, and
     * an unrecognised mode sets it again.
     */
    public boolean canGoBack = true;
    public ApiClient apiClient;
    public com.google.gson.Gson gson;
    /**
     * Recreated by each showLoading call after the previous instance is dismissed, so only one
     * dialog is held at a time.
     */
    public ProgressDialog loadingDialog;
    public ImagePicker imagePicker;

    /**
     * Runs at construction, before any lifecycle method, so no window or application context is
     * available yet; it creates a TaskScheduler bound to this activity.
     */
    public BaseFragmentActivity() {
        new TaskScheduler(this);
        String.valueOf(System.currentTimeMillis());
    }

    /**
     * Reads the internal Window styleable array and passes it, through reflection, to the hidden
     * ActivityInfo.isTranslucentOrFloating; any failure, such as a missing class or method, yields
     * false, so the Oreo workarounds are then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
        }
        return isTranslucentOrFloating;
    }

    private void initApiClient() {
        apiClient = new DefaultBankRequester(this);
    }

    /**
     * Sets the screenOrientation of Activity's private mActivityInfo to unspecified, so a fixed
     * manifest orientation no longer applies to this translucent activity; returns false if the
     * field cannot be reached.
     */
    private boolean unlockOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void finish() {
        Log.e("finish()", "" + getLocalClassName());
        // Removes this class from PageRouter's registry, pairing with the register call in
        // onCreate.
        PageRouter.unregister(activity.getClass());
        super.finish();
    }

    /**
     * Builds the dialog as an indeterminate, non-cancelable spinner but does not show it; callers
     * show it themselves.
     */
    public void showLoading() {//android ProgressDialog
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
    }

    /**
     * Path of the current image: set to the camera target when request 101 is granted, then
     * replaced by resolvePath or UriUtils output in onActivityResult.
     */
    public String imagePath;

    /**
     * 提供接口获取到图片路径,各个Activity在各自重写方法中处理
     *
     * @param path 图片路径
     */
    public void onImagePicked(String path) {
    }

    /**
     * Request code 101 prepares a camera capture and records in imagePath where the photo will
     * land, which result code 1001 later reads; 103 opens the gallery. Other codes, such as 102
     * and 1004, do nothing here unless a subclass overrides this.
     */
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 101) {
            if (imagePicker != null) {
                imagePath = imagePicker.takePhotoPath();
            }
        } else if (requestCode == 103) {
            if (imagePicker != null) {
                imagePicker.openGallery();
            }
        }
    }

    /**
     * Hook for subclasses, called after the denial dialog has been shown.
     */
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or gallery leaves imagePath
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001://拍照:imagePath
                    // Type 1 passes the captured file to resolvePath and keeps its return as the
                    // new path, without calling onImagePicked; other types deliver the camera path
                    // directly.
                    if (imagePicker.getType() == 1) {
                        imagePath = imagePicker.resolvePath(1001, Uri.fromFile(new File(imagePath)));
                    } else {
                        onImagePicked(imagePath);
                    }
                    break;
                case 1002://相册选择之后得到的Uri
                    // The picked image arrives as data.getData() and a null intent is ignored; for
                    // types other than 1 the content Uri is converted to a file path before
                    // onImagePicked.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (imagePicker.getType() == 1) {
                            imagePath = imagePicker.resolvePath(1002, uri);
                        } else {
                            imagePath = UriUtils.getPath(appContext, uri);
                            onImagePicked(imagePath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //安卓8.0对于透明的Activity不能设置方向,先解除方向锁定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = unlockOrientation();
            LogUtil2.logInfo("activity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        this.activity = this;
        LogUtil2.logInfoForContext(this, "onCreate");
        this.gson = new com.google.gson.Gson();
        this.appContext = activity.getApplicationContext();
        //切换竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imagePicker = new ImagePicker(activity);
        initApiClient();
        PageRouter.register(activity);
        showLoading();
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy()", "" + getLocalClassName());
        // Drops the reference to the API client; any later use of apiClient finds null.
        if (apiClient != null) {
            apiClient = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: with canGoBack false the press is swallowed and the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only these four codes are handled, and only the first grant result decides; an empty
        // grantResults, as on an interrupted request, counts as a denial.
        if (requestCode == 101 || requestCode == 102 || requestCode == 103 || requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(requestCode);
            } else {
                DialogHelper.showSimpleDialog(activity, "您拒绝授权,会导致功能无法正常使用，可以在系统设置中重新开启权限");
                onPermissionDenied(requestCode);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.logInfoForContext(activity, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil2.logInfoForContext(activity, "onStart");
        // Reapplied on every start, which comes after subclasses call setContentView in onCreate,
        // so the statusBar placeholder can be found.
        setTransparentStatusBar();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //android-8.0透明Activity不能设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LogUtil2.logInfo("activity", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public void setTransparentStatusBar() {
        // Optional placeholder view with id statusBar inside the content layout; null when the
        // current layout has none.
        View statusBarView = getWindow().getDecorView().findViewById(android.R.id.content).findViewById(R.id.statusBar);
        //修改原状态栏为透明
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Layout fullscreen lets content draw under the transparent bar, so the placeholder is
        // sized to the bar's height to keep content clear of it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
            // 处理 statusBarView 的高度
            statusBarView.getLayoutParams().height = StatusBarUtils2.getStatusBarHeight(this);
            statusBarView.setLayoutParams(statusBarView.getLayoutParams());
        }
    }

    /**
     * 按模式设置标题栏各控件的显示
     *
     * @param title 标题
     * @param agsMode 模式
     */
    public void setupTitleBar(String title, int agsMode) {
        // Modes 0 and 1 differ only in tvRight, and 3 and 4 both show the right icon. Mode 2 hides
        // every control and disables back, and any other mode changes no views and re-enables
        // back.
        switch (agsMode) {
            case 0:
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
                findViewById(R.id.ivLeft).setVisibility(View.VISIBLE);
                findViewById(R.id.tvLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivRight).setVisibility(View.INVISIBLE);
                findViewById(R.id.tvRight).setVisibility(View.INVISIBLE);
                break;
            case 1:
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
                findViewById(R.id.ivLeft).setVisibility(View.VISIBLE);
                findViewById(R.id.tvLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivRight).setVisibility(View.INVISIBLE);
                findViewById(R.id.tvRight).setVisibility(View.VISIBLE);
                break;
            case 2:
                canGoBack = false;
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
                findViewById(R.id.ivLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.tvLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivRight).setVisibility(View.INVISIBLE);
                findViewById(R.id.tvRight).setVisibility(View.INVISIBLE);
                break;
            case 3:
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
                findViewById(R.id.ivLeft).setVisibility(View.VISIBLE);
                findViewById(R.id.tvLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivRight).setVisibility(View.VISIBLE);
                findViewById(R.id.tvRight).setVisibility(View.INVISIBLE);
                break;
            case 4:
                ((TextView) findViewById(R.id.tvTitle)).setText(title);
                findViewById(R.id.ivLeft).setVisibility(View.VISIBLE);
                findViewById(R.id.tvLeft).setVisibility(View.INVISIBLE);
                findViewById(R.id.ivRight).setVisibility(View.VISIBLE);
                findViewById(R.id.tvRight).setVisibility(View.INVISIBLE);
                break;
            default:
                canGoBack = true;
                break;
        }
        // Attached in every mode, even when the icon is hidden, so a tap always defers to goBack
        // and thus canGoBack.
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void goBack() {
        if (canGoBack) {
            activity.finish();
        }
    }

    public void bindSpinner(Spinner spinner, String[] values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
        adapter.setDropDownViewResource(R.layout.spinner_item_drop);
        spinner.setAdapter(adapter);
    }

    /**
     * Uses the same item and drop-down layouts as bindSpinner, but returns the adapter so callers
     * can update the list later.
     */
    public <T> ArrayAdapter bindSpinnerList(Spinner spinner, List<T> dropDownValues) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(this, R.layout.spinner_item, dropDownValues);
        adapter.setDropDownViewResource(R.layout.spinner_item_drop);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * True only if every permission is already granted; an empty list passes.
     */
    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已有权限时直接回调,否则申请权限
     *
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public void requestPermissionsIfNeeded(int requestCode, String... permissions) {
        // With all permissions held, the grant path runs synchronously, the same as after an
        // approved prompt.
        if (hasPermissions(permissions)) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    public void uploadIdentityImage(String cropSavedPath, UploadCallback uploadCallback) {
        // The request body is one ImgList parameter holding a JSON array with a single object: the
        // file name, the fixed ParaName and the compressed, base64-encoded image.
        Map<String, String> params = new HashMap<>();
        JSONArray imgList = new JSONArray();
        JSONObject jo = new JSONObject();
        JsonUtil.putString(jo,"OrgImgName",new File(cropSavedPath).getName());
        JsonUtil.putString(jo,"ParaName","IdentifyHandImg");
        String base64 = BitmapCompressor.compressImageFileToBase64(appContext, cropSavedPath, 100);
        JsonUtil.putString(jo,"FileStream",base64);
        imgList.put(jo);
        params.put("ImgList",imgList.toString());
        apiClient.post("UserIdentityImg.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
            }
        });
    }

    /**
     * A non-null callback opens the target for a result; null falls back to plain navigation.
     * navigateWithData and navigateTo pass null for the arguments they omit.
     */
    public void navigateForResult(Class targetPage, Object data, PageRouter.RouterCallback routerCallback) {
        if (routerCallback != null) {
            PageRouter.navigateForResult(activity, targetPage, data, routerCallback);
        } else {
            PageRouter.navigate(activity, targetPage, data);
        }
    }

    public void navigateWithData(Class targetPage, Object data) {
        navigateForResult(targetPage, data, null);
    }

    public void navigateTo(Class targetPage) {
        navigateForResult(targetPage, null, null);
    }
}
