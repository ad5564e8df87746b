/*
 * onCreate makes this activity the detector's listener and runs the three theme hooks. onResume
 * starts the countdown, the detector and the camera unless a dialog hook reports a dialog. Frames
 * flow from the camera to onPreviewFrame, then to the detector, then to onDetectComplete. onPause,
 * onDestroy, the timeout and a completed detection all go through pauseFaceDetect, which stops the
 * detector, cancels the countdown and releases the camera.
 */
package com.pingan.business.face.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garneren.lib.widget.dialog.loading.LoadingDialogFragment;
import com.pingan.ai.FaceControl;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.business.face.platform.util.BitmapUtil;

import java.security.MessageDigest;

/**
 * Base of the face screens. While no dialog is up it opens the front camera and hands its preview
 * frames to the liveness detector, counting the seconds down in the screen's time view; the
 * detector's best face goes to the screen as base64 JPEG with its token (the image's SHA-256),
 * and a timeout goes to toFailedActivity. The screens come from several SDK versions, each
 * overriding its own names of the hooks below, so every name is declared here and all are called.
 */
public abstract class BaseFaceDetectActivity extends AppCompatActivity
        implements Camera.PreviewCallback, OnPaFaceDetectorListener {

    /**
     * Detection window in milliseconds: 30,000 ms, counted down in one-second ticks before
     * onFinish reports a timeout.
     */
    static final long DETECT_MILLIS = 30_000;
    /** The countdown under each SDK version's name for it. */
    protected CountDownTimer mCountDownTimer;
    protected CountDownTimer countDownTimer;
    protected CountDownTimer detectTimer;
    /**
     * onCreate sets this activity as the listener before onResume can start detection.
     */
    private final FaceControl faceControl = new FaceControl();
    /**
     * Non-null only between a successful openCamera and the next pauseFaceDetect. Both methods
     * test it, so neither opens or releases twice.
     */
    private Camera camera;
    private LoadingDialogFragment loadingDialog;
    /**
     * Stays 0 (Color.TRANSPARENT) unless setTipColor is called. Subclasses should set it in an
     * onCreate hook, before onResume applies it to the hint.
     */
    private int tipColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faceControl.setListener(this);
        initColors(savedInstanceState);
        applyThemeTipColor(savedInstanceState);
        applyThemeColor(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a dialog is up nothing starts, and detection stays off until the screen calls
        // resumeFaceDetect itself.
        if (!isDialogShowing() && !isErrorDialogShowing()) {
            resumeFaceDetect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseFaceDetect();
    }

    public void resumeFaceDetect() {
        TextView hint = hintView();
        // getHintResId wins when it is non-zero. If both return 0, the hint keeps its current text
        // but still takes tipColor.
        int tip = getHintResId() != 0 ? getHintResId() : getTipResId();
        if (hint != null) {
            hint.setTextColor(tipColor);
            if (tip != 0) {
                hint.setText(tip);
            }
        }
        // The countdown starts before the camera opens, so a camera that fails to open still ends
        // in toFailedActivity("timeout") after 30 seconds.
        startCountDown();
        faceControl.start();
        openCamera();
    }

    public void pauseFaceDetect() {
        faceControl.stop();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (camera != null) {
            // Clearing the callback before stopping means no further frames are handed to
            // onPreviewFrame.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the camera lets the next resume open a fresh one and makes repeated pauses
            // skip this block.
            camera = null;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(frontCamera());
            // The preview goes to an off-screen texture, so frames reach the detector only through
            // the preview callback.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    private static int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first front-facing camera, or camera 0 when none is found.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void startCountDown() {
        // Cancelling the old timer first keeps a second resume from leaving two countdowns
        // running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The chained assignment puts one timer under all three names, so cancelling
        // mCountDownTimer in pauseFaceDetect stops it whatever name a subclass uses.
        mCountDownTimer = countDownTimer = detectTimer = new CountDownTimer(DETECT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView time = timeView();
                if (time != null) {
                    // Integer division truncates: 29,400 ms left shows as "29s".
                    time.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // The camera and detector are shut down before the failure screen is opened.
                pauseFaceDetect();
                toFailedActivity("timeout");
            }
        }.start();
    }

    /** A preview frame (NV21) from the camera. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size is read from the camera parameters on every frame, and height is passed
        // before width.
        Camera.Size size = cam.getParameters().getPreviewSize();
        faceControl.detectFrame(0, data, 270, 0, size.height, size.width);
    }

    @Override
    public void onDetectComplete(Bitmap bestFace) {
        // Pausing first stops further frames and cancels the countdown, so a timeout cannot follow
        // a success.
        pauseFaceDetect();
        // The best face becomes a quality-100 JPEG, encoded as base64 without line breaks.
        String image = BitmapUtil.bitmap2Base64(bestFace);
        String token = sha256(image);
        // All four hooks get the same image and token. Each screen overrides only the one its SDK
        // version names, and the others stay empty.
        onFaceImageCaptured(image, token);
        startFaceCompare(image, token);
        loginByFace(image, token);
        onFaceComparisonRequest(image, token);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // The hash covers the UTF-8 bytes of the base64 text, not the JPEG bytes. Each byte
            // becomes two lowercase hex digits, 64 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The Java platform requires both SHA-256 and UTF-8, so this only wraps the checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    private TextView timeView() {
        // Takes the first non-null of getTimeTv, getTimeView and getTimeText. Null means the
        // countdown is not shown.
        return getTimeTv() != null ? getTimeTv() : getTimeView() != null ? getTimeView() : getTimeText();
    }

    private TextView hintView() {
        // Takes the first non-null of getFaceHintView and getHintText. Null leaves the hint
        // untouched.
        return getFaceHintView() != null ? getFaceHintView() : getHintText();
    }

    public void setTipColor(int color) {
        tipColor = color;
    }

    public void showLoading(String message, boolean cancelable) {
        // Shows only one dialog at a time, and none once the activity is finishing.
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new LoadingDialogFragment.Builder().setMessage(message).build();
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Works even after the state has been saved, where a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
            // Cleared so the next showLoading can show a new dialog.
            loadingDialog = null;
        }
    }

    public void actionStart(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Repeats the release. After onPause has run, it finds the camera already null.
        pauseFaceDetect();
        super.onDestroy();
    }

    public abstract android.widget.FrameLayout getFrameLayout();

    /**
     * Called with "timeout" when the countdown ends, after detection has been paused.
     */
    public abstract void toFailedActivity(String reason);

    /**
     * The view getters below return null by default. timeView and hintView fall through them in
     * order.
     */
    public TextView getTimeTv() {
        return null;
    }

    public TextView getTimeView() {
        return null;
    }

    public TextView getTimeText() {
        return null;
    }

    public TextView getFaceHintView() {
        return null;
    }

    public TextView getHintText() {
        return null;
    }

    /**
     * 0 means no text; resumeFaceDetect then tries getTipResId.
     */
    public int getHintResId() {
        return 0;
    }

    public int getTipResId() {
        return 0;
    }

    public int getFaceDetectLayoutType() {
        return 0;
    }

    public void initColors(@Nullable Bundle savedInstanceState) {
    }

    public void applyThemeTipColor(@Nullable Bundle savedInstanceState) {
    }

    public void applyThemeColor(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Checked in onResume: true from either this hook or isErrorDialogShowing keeps detection from
     * starting.
     */
    public boolean isDialogShowing() {
        return false;
    }

    public boolean isErrorDialogShowing() {
        return false;
    }

    public boolean isLivenessRequired() {
        return true;
    }

    public void onFaceImageCaptured(String base64, String bestImg) {
    }

    public void startFaceCompare(String imageData, String imageToken) {
    }

    public void loginByFace(String bestImageBase64, String deltaBase64) {
    }

    public void onFaceComparisonRequest(String imageData, String imageToken) {
    }
}
