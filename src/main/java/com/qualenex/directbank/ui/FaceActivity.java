/*
 * Runs a face liveness capture and sends the captured face image to FaceCompare.do for comparison.
 * A button tap asks for the camera and storage permissions, and the grant starts the liveness
 * activity with the saved parameter string. Its result returns a folder, and the first .jpg in it
 * is encoded as Base64, shown and uploaded. Whether the router params hold a RealName value
 * decides where the upload's credentials come from and what happens on success: the open-wallet
 * screen opens, or the image is returned to the caller.
 */
package com.qualenex.directbank.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eyecool.utils.ImageUtil;
import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;
import com.qualenex.directbank.face.BaseLiveActivity;
import com.qualenex.directbank.face.EyeCoolLiveActivity2;

import core.network.http.api.ApiCallback;

import app.common.JsonUtil;

import router.PageRouter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaceActivity extends BaseFragmentActivity {

    /**
     * XML parameter string passed to the liveness activity. onCreate loads it from the params_file
     * preferences.
     */
    String editParams;
    TextView hintView;
    ImageView imageView;
    /**
     * Folder path returned by the liveness activity. It is joined with the image file name by
     * plain concatenation, so it needs a trailing separator.
     */
    private String liveImageDir;

    /**
     * Entry point for the submit button. It only requests permissions, and detection starts in
     * onPermissionGranted.
     */
    public static void onSubmitClicked(final FaceActivity faceActivity) {
        faceActivity.requestCameraPermissions();
    }

    /**
     * ChannelId, Token and DeptId come from the router params when RealName is present, and from
     * this activity's intent extras otherwise. In the router branch, toString requires all three
     * values to be present.
     */
    private void uploadFaceImage(final String faceImage) {
        Map<String, String> params = new HashMap<>();
        params.put("Img", faceImage);
        if (PageRouter.getParams().get("RealName") != null) {
            params.put("ChannelId", PageRouter.getParams().get("ChannelId").toString());
            params.put("Token", PageRouter.getParams().get("Token").toString());
            params.put("DeptId", PageRouter.getParams().get("DeptId").toString());
        } else {
            params.put("ChannelId", getIntent().getStringExtra("ChannelId"));
            params.put("Token", getIntent().getStringExtra("Token"));
            params.put("DeptId", getIntent().getStringExtra("DeptId"));
        }
        apiClient.post("FaceCompare.do", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Uses the same RealName check as the request, so router callers move on to
                // OpenWalletFirstActivity with the same params, while intent callers get the image
                // back as the activity result.
                if (PageRouter.getParams().get("RealName") != null) {
                    navigateWithData(OpenWalletFirstActivity.class, PageRouter.getParams());
                } else {
                    returnFaceImage(FaceActivity.this, faceImage);
                }

            }

            @Override
            public void onFailure(Activity activity, String msg) {
                // On failure the activity stays open, so the user can tap submit again and take a
                // new picture.
                hintView.setText("人脸识别比对失败,请重新拍摄");
            }
        }, true);
    }

    private void requestCameraPermissions() {
        // Request code 102 is passed along, but onPermissionGranted starts detection whatever code
        // it receives.
        this.requestPermissionsIfNeeded(102, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * Reuses the launching intent as the result intent. It adds a "result" extra holding JSON with
     * base64Img and Type "2", then returns result code 200 rather than RESULT_OK.
     */
    private void finishWithBase64(String base64) {
        JSONObject resultData = new JSONObject();
        JsonUtil.putString(resultData, "base64Img", base64);
        JsonUtil.putString(resultData, "Type", "2");
        Intent data = getIntent();
        data.putExtra("result", resultData.toString());
        setResult(200, data);
        finish();
    }

    private void startLiveDetection() {
        Intent intent = new Intent(this, EyeCoolLiveActivity2.class);
        intent.putExtra(EyeCoolLiveActivity2.PARAM_KEY, this.editParams);
        // Request code 11 routes the outcome to the branch in onActivityResult.
        startActivityForResult(intent, 11);
    }

    /**
     * Returns 0 if the package lookup fails. onCreate compares this value with the stored
     * version_code.
     */
    public int getVersionCode() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        this.startLiveDetection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned path is a folder, not a file. It is also stored in liveImageDir for
                // building the image path below.
                String filePath = liveImageDir = data.getStringExtra(BaseLiveActivity.RESULT_PATH_KEY);
                File dir = new File(filePath);
                if (dir.exists() && dir.list() != null) {
                    String fileName = "";
                    // Picks the first name whose text after the last dot is exactly "jpg". A name
                    // starting with a dot, such as ".jpg", is skipped because dotIndex must be
                    // greater than 0.
                    for (String name : dir.list()) {
                        int dotIndex = name.lastIndexOf('.');
                        if (dotIndex > 0 && name.substring(dotIndex + 1).equals("jpg")) {
                            fileName = name;
                            break;
                        }
                    }

                    Bitmap bitmap = null;
                    // The folder is only decoded when it has entries. If no .jpg matched, fileName
                    // stays empty and the folder path itself is passed to decodeFile.
                    if (dir.list().length > 0) {
                        bitmap = BitmapFactory.decodeFile(liveImageDir + fileName);
                    }

                    hintView.setText(R.string.text_live_success);
                    hintView.setTextColor(getResources().getColor(R.color.text_hint_suc));
                    // The bitmap is encoded once. The same Base64 text is decoded again for
                    // display and then uploaded, so the preview shows exactly what is sent.
                    String faceBase64 = ImageUtil.bitmapToBase64(bitmap);
                    imageView.setImageBitmap(decodeBase64Bitmap(faceBase64));
                    uploadFaceImage(faceBase64);
                }
            } else {
                // Codes 1001 to 1010 from the liveness activity each map to a hint string. Any
                // other non-OK code leaves the hint unchanged.
                switch (resultCode) {
                    case 1001:
                        hintView.setText(R.string.text_timeout_error_no_face);
                        break;
                    case 1002:
                        hintView.setText(R.string.text_timeout_error_no_action);
                        break;
                    case 1003:
                        hintView.setText(R.string.text_live_error_over_action);
                        break;
                    case 1004:
                        hintView.setText(R.string.text_live_error);
                        break;
                    case 1005:
                        hintView.setText(R.string.text_license_timeout);
                        break;
                    case 1006:
                        hintView.setText(R.string.text_license_not_exist);
                        break;
                    case 1007:
                        hintView.setText(R.string.text_license_package_not_match);
                        break;
                    case 1008:
                        hintView.setText(R.string.text_license_not_match);
                        break;
                    case 1009:
                        hintView.setText(R.string.text_live_cancel);
                        break;
                    case 1010:
                        hintView.setText(R.string.text_no_permission);
                        break;
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        System.gc();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.snx_activity_face);
        setupTitleBar("人脸识别", 0);
        Button button = (Button) this.findViewById(R.id.btSubmit);
        hintView = (TextView) this.findViewById(R.id.hint_tv);
        imageView = (ImageView) this.findViewById(R.id.image_view);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceActivity.onSubmitClicked(FaceActivity.this);
            }
        });
        // The RealName, IdNo and Token values are read here only into locals that nothing else in
        // onCreate uses.
        if (PageRouter.getParams().get("RealName") != null) {

            String realName = (String) PageRouter.getParams().get("RealName");
            String idNo = (String) PageRouter.getParams().get("IdNo");
            String token = (String) PageRouter.getParams().get("Token");
        }
        int versionCode = this.getVersionCode();
        SharedPreferences share = this.getSharedPreferences("params_file", MODE_PRIVATE);
        // Uses the saved parameter string if one exists, and otherwise the built-in default.
        this.editParams = share.getString("editParams", "<param><imgWidth>480</imgWidth><imgHeight>640</imgHeight><imgCompress>85</imgCompress><pupilDistMin>70</pupilDistMin><pupilDistMax>130</pupilDistMax><isAudio>1</isAudio><timeOut>20</timeOut><deviceIdx>0</deviceIdx><headLeft>10</headLeft><headRight>10</headRight><headLow>10</headLow><headHigh>10</headHigh><eyeDegree>25</eyeDegree><mouthDegree>10</mouthDegree><shakeDegree>30</shakeDegree><confidence>20</confidence><isLog>1</isLog><actionList>1278A</actionList><actionOrder>**A</actionOrder></param>");
        // When the stored version code differs from the current one, the saved parameters are
        // replaced with the default and the new version is recorded. For example, on a first run
        // nothing is stored, the stored code reads as 0, and a current code of 5 causes the
        // default to be written. If getVersionCode itself returned 0, nothing would be written.
        if (share.getInt("version_code", 0) != versionCode) {
            this.editParams = "<param><imgWidth>480</imgWidth><imgHeight>640</imgHeight><imgCompress>85</imgCompress><pupilDistMin>70</pupilDistMin><pupilDistMax>130</pupilDistMax><isAudio>1</isAudio><timeOut>20</timeOut><deviceIdx>0</deviceIdx><headLeft>10</headLeft><headRight>10</headRight><headLow>10</headLow><headHigh>10</headHigh><eyeDegree>25</eyeDegree><mouthDegree>10</mouthDegree><shakeDegree>30</shakeDegree><confidence>20</confidence><isLog>1</isLog><actionList>1278A</actionList><actionOrder>**A</actionOrder></param>";
            SharedPreferences.Editor editor1 = share.edit();
            editor1.putInt("version_code", versionCode);
            editor1.putString("editParams", "<param><imgWidth>480</imgWidth><imgHeight>640</imgHeight><imgCompress>85</imgCompress><pupilDistMin>70</pupilDistMin><pupilDistMax>130</pupilDistMax><isAudio>1</isAudio><timeOut>20</timeOut><deviceIdx>0</deviceIdx><headLeft>10</headLeft><headRight>10</headRight><headLow>10</headLow><headHigh>10</headHigh><eyeDegree>25</eyeDegree><mouthDegree>10</mouthDegree><shakeDegree>30</shakeDegree><confidence>20</confidence><isLog>1</isLog><actionList>1278A</actionList><actionOrder>**A</actionOrder></param>");
            editor1.apply();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public static void returnFaceImage(FaceActivity faceActivity, String base64) {
        faceActivity.finishWithBase64(base64);
    }

    /**
     * Reverses ImageUtil.bitmapToBase64 for the preview. It decodes with Base64.DEFAULT and then
     * builds a bitmap from the resulting bytes.
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        byte[] arr = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(arr, 0, arr.length);
    }

}
