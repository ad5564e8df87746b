/*
 * Runs a standalone face-liveness capture screen. onCreate binds the layout, wires the retest,
 * voice and close controls, applies the XML capture config from the launching intent, and starts a
 * scan-line animation once the preview frame is laid out. The camera view then drives the screen
 * through its callbacks: onLiving shows an action hint and plays a sound, onProgress fills the
 * round progress bar, onTake plays a shutter sound, and onLivingError ends with codes 1001 to
 * 1008. onResult saves every captured image under app-private storage and returns their folder
 * with RESULT_OK. The voiceOn flag is shared by the callbacks that play sound.
 */
package com.qualenex.directbank.face;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.eldero.jmportal.business.launch.widget.RoundProgressBar;
import com.eyecool.phoneface.model.LiveCode;
import com.eyecool.phoneface.model.result.Result;
import com.eyecool.phoneface.ui.config.CameraFaceCallback;
import com.eyecool.phoneface.ui.config.CameraFaceConfig;
import com.eyecool.phoneface.ui.view.CameraSurfaceView;
import com.eyecool.utils.CommonUtil;
import com.eyecool.utils.FileUtils;
import com.qualenex.directbank.R;

import app.common.SoundPlayer;

import java.io.File;
import java.util.List;

public class EyeCoolLiveActivity2 extends Activity implements CameraFaceCallback {

    /**
     * These are the same keys as in BaseLiveActivity, so a caller can pass the config path and
     * read the result folder with either class's constants.
     */
    public final static String PARAM_KEY = BaseLiveActivity.class.getSimpleName() + ".param";
    public final static String RESULT_PATH_KEY = BaseLiveActivity.class.getSimpleName() + ".result_path";
    /**
     * Relative paths resolved against getFilesDir by privateDir; the image folder sits inside the
     * base folder.
     */
    private final static String BASE_DIR = "EyeCool_Face_Live" + File.separator;

    private final static String FACE_IMG_DIR = BASE_DIR + "face_imgs" + File.separator;

    /**
     * Read by onLiving and onTake before they play sound; toggled by the voice icon.
     */
    boolean voiceOn = true;

    Button reTestButton;
    ImageView voiceIcon;
    ImageView resultImage;
    TextView hintText;
    FrameLayout frameLayout;
    ImageView scanImage;
    private ObjectAnimator scanAnimator;

    RoundProgressBar progressBar;
    CameraSurfaceView cameraView;

    /**
     * Static entry used from the layout Runnable; it only forwards to the instance method.
     */
    public static void animateScanLine(EyeCoolLiveActivity2 context, int displayHeight) {
        context.startScanAnimation(displayHeight);
    }

    private void startScanAnimation(int displayHeight) {
        // Moves the line from 96 px above its resting position down to displayHeight, restarting
        // every 2000 ms; the animator is kept so stopScanAnimation can cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(scanImage, "translationY", -96f, displayHeight);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2000);
        animator.start();
        scanAnimator = animator;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports code 0, the value of Activity.RESULT_CANCELED.
        finishWithCode(0);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.snx_activity_live2);

        String configPath = getIntent().getStringExtra(PARAM_KEY);
        frameLayout = (FrameLayout) findViewById(R.id.frameL);
        reTestButton = (Button) findViewById(R.id.reTestBtn);
        voiceIcon = (ImageView) findViewById(R.id.voiceIcon);
        cameraView = (CameraSurfaceView) findViewById(R.id.surfaceView);
        scanImage = (ImageView) findViewById(R.id.scanIv);
        resultImage = (ImageView) findViewById(R.id.resultImg);
        hintText = (TextView) findViewById(R.id.hintTv);
        progressBar = (RoundProgressBar) findViewById(R.id.progressBar);
        ImageView maskView = (ImageView) findViewById(R.id.maskView);

        cameraView.setFaceCallback(this);

        reTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts capture in the same activity without recreating it.
                cameraView.onResume();
            }
        });

        voiceIcon.setImageResource(voiceOn ? R.mipmap.ic_volume_open : R.mipmap.ic_volume_close);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceOn = !voiceOn;
                voiceIcon.setImageResource(voiceOn ? R.mipmap.ic_volume_open : R.mipmap.ic_volume_close);
            }
        });

        findViewById(R.id.closeIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        CameraFaceConfig config = new CameraFaceConfig();
        // On a parse failure the parser's message is shown and the config is never handed to the
        // camera view, so shake detection is turned on only when parsing succeeds.
        boolean isSuccess = CommonUtil.parseParamsXml(configPath, config);

        // 如果出现异常，显示异常信息
        if (!isSuccess) {
            Toast.makeText(this, CommonUtil.sMessage, Toast.LENGTH_SHORT).show();
        } else {
            config.setShakeDetect(true);
            cameraView.setFaceConfig(config);
        }

        setWindowBrightness(this, 255);

        // Posted so it runs after layout, when the measured width is known. The height is then set
        // to that width to make the preview square: a 900 px wide frame becomes 900x900 and the
        // scan line travels to 900. The cast requires the frame's parent to be a LinearLayout.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                params.height = frameLayout.getMeasuredWidth();
                frameLayout.setLayoutParams(params);
                animateScanLine(EyeCoolLiveActivity2.this, params.height);
            }
        });

        progressBar.setTextColor(Color.parseColor("#0039ff"));
        progressBar.setCircleColor(Color.parseColor("#0039ff"));
        progressBar.setCircleRollColor(Color.parseColor("#e4eaff"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the scan line before releasing the camera view.
        stopScanAnimation();
        cameraView.onDestroy();
    }

    @Override
    public void onLiving(int liveCode) {
        // Sound is played for every code, including codes with no text hint.
        if (voiceOn) {
            SoundPlayer.getInstance().playEvent(this, liveCode);
        }
        String hint = "";
        // Codes without a case, such as 11, leave hint empty and so clear the previous text.
        switch (liveCode) {
            case 1:
                hint = "请眨眨眼";
                break;
            case 2:
                hint = "请张张嘴";
                break;
            case 3:
                hint = "请转转头";
                break;
            case 4:
                hint = "请上下点头";
                break;
            case 5:
                hint = "请左转";
                break;
            case 6:
                hint = "请右转";
                break;
            case 7:
                hint = "请抬头";
                break;
            case 8:
                hint = "请低头";
                break;
            case 9:
                hint = "请向前靠近一点";
                break;
            case 10:
                hint = "请向后远离一点";
                break;
            case 12:
                hint = "请直视摄像头";
                break;
            case 21:
                hint = "请正脸面对镜头";
                break;
            default:
                break;
        }
        hintText.setText(hint);
    }

    @Override
    public void onLivingError(LiveCode livecode) {
        // Each listed error ends the activity with its own code; any other LiveCode is ignored and
        // capture stays on screen.
        switch (livecode) {
            case ERROR_TIME_OUT_NO_FACE:
                finishWithCode(1001);
                break;
            case ERROR_TIME_OUT_NO_ACTION:
                finishWithCode(1002);
                break;
            case ERROR_LIVE_OVER_MOTION:
                finishWithCode(1003);
                break;
            case ERROR_LIVE_HACK:
                finishWithCode(1004);
                break;
            case ERROR_LICENSE_TIMEOUT:
                finishWithCode(1005);
                break;
            case ERROR_LICENSE_NOT_EXIST:
                finishWithCode(1006);
                break;
            case ERROR_LICENSE_PACKAGE_NOT_MATCH:
                finishWithCode(1007);
                break;
            case ERROR_LICENSE_NOT_MATCH:
                finishWithCode(1008);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    public void onProgress(int value, int maxValue) {
        // The maximum is set before the value so the bar scales the new progress against the
        // current maximum, e.g. 3 of 5 steps.
        progressBar.setMaxProgress(maxValue);
        progressBar.setProgress(value);
    }

    @Override
    public void onResult(Result result, List<byte[]> data) {
        // The animation and progress bar stop even when no images arrive; in that case the method
        // returns and the activity stays open.
        stopScanAnimation();
        progressBar.setVisibility(View.GONE);

        // 第一张原图
        if (data == null || data.isEmpty()) {
            return;
        }
        byte[] oriData = data.get(0);
        // Only the first image is shown as the on-screen result.
        Bitmap oriBitmap = BitmapFactory.decodeByteArray(oriData, 0, oriData.length);
        resultImage.setImageBitmap(oriBitmap);

        String baseDir = privateDir(BASE_DIR);
        String faceImgDir = privateDir(FACE_IMG_DIR);
        // All images are encoded together and written to face_base64.txt in the base folder.
        String json = CommonUtil.encodeFaceListToBase64(data);
        FileUtils.writeFile(baseDir + "face_base64.txt", json);
        // 删除旧文件，覆盖新文件
        FileUtils.deleteFile(faceImgDir);
        for (int i = 0; i < data.size(); i++) {
            byte[] livebytes = data.get(i);
            FileUtils.writeFile(faceImgDir + "face_live" + i + ".jpg", livebytes);
        }

        cameraView.onPause();
        // The result reuses the launching intent, so its original extras, including PARAM_KEY, go
        // back to the caller along with the folder path.
        Intent intent = getIntent();
        intent.putExtra(RESULT_PATH_KEY, faceImgDir);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any sound still playing once the screen is hidden.
        SoundPlayer.getInstance().stop();
    }

    @Override
    public void onTake() {
        if (voiceOn) {
            SoundPlayer.getInstance().play(this, R.raw.tc_success);
        }
    }

    /**
     * 停止扫描动画
     */
    private void stopScanAnimation() {
        // This is null until the posted layout Runnable has started the animation, so an early
        // destroy or result skips cancelling.
        Animator animator = scanAnimator;
        if (animator != null) {
            animator.cancel();
            scanImage.clearAnimation();
        }
    }

    /**
     * Used for back (0) and for the error codes 1001 to 1008.
     */
    private void finishWithCode(int code) {
        setResult(code);
        finish();
    }

    /**
     * Builds a path under the app's internal files directory; relativeDir already ends with a
     * separator.
     */
    private String privateDir(String relativeDir) {
        return getFilesDir().getPath() + File.separator + relativeDir;
    }

    private void setWindowBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 255 becomes a screenBrightness of 1.0, the window's maximum.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

}
