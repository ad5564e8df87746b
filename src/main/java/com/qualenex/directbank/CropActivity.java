/*
 * Crops an image with uCrop and returns the result through PageRouter. onCreate runs the base
 * setup, inflates the layout and sets title-bar mode 1. It then finds the crop view before
 * initData, which needs cropImageView to load the input and output Uris and apply aspect ratio and
 * size limits from PageRouter extras. Tapping the right title area starts cropAndSave; the router
 * result is outputPath on success and null on a load or crop failure.
 */
package com.qualenex.directbank;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.DialogHelper;
import app.common.FileUtils2;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import router.PageRouter;

import java.io.File;

public class CropActivity extends BaseFragmentActivity {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private UCropView uCropView;
    private GestureCropImageView cropImageView;

    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;
    /**
     * setGestureMode takes an index into this array, not a mode value: index 2 picks 3, enabling
     * scale and rotate, while index 0 gives scale only.
     */
    private int[] gestureModes = new int[]{0x01, 0x02, 0x03};//1：缩放；2：旋转；3：缩放+旋转
    private String outputPath;
    private Uri outputUri;

    /**
     * Static entry used by the save click listener; it forwards to cropAndSave.
     */
    public static void doCrop(CropActivity activity) {
        activity.cropAndSave();
    }

    private void cropAndSave() {
        supportInvalidateOptionsMenu();
        // Writes the crop to outputUri (given with the image in initData) as JPEG at quality 90. On
        // success the result is outputPath, not the Uri.
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY) {
                PageRouter.setResult(getOutputPath(CropActivity.this));
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                PageRouter.setResult(null);
            }
        });
    }

    public static String getOutputPath(CropActivity activity) {
        return activity.outputPath;
    }

    private void initCropView() {
        uCropView = findViewById(R.id.ucrop);
        cropImageView = uCropView.getCropImageView();
        cropImageView.setTransformImageListener(transformImageListener);
    }

    private TransformImageView.TransformImageListener transformImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the image has loaded.
            getUCropView(CropActivity.this).animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A load failure reports a null result without closing the screen.
            PageRouter.setResult(null);
        }
    };

    public static UCropView getUCropView(CropActivity activity) {
        return activity.uCropView;
    }

    private void initData() {
        final Uri inputUri = (Uri) PageRouter.getObject("InputUri");
        outputPath = PageRouter.getString("OutputPath");
        // Without an output path there is nowhere to save, so the user is asked to pick again and
        // confirming leaves through goBack; the rest of the setup is skipped.
        if (FileUtils2.isMissing(outputPath)) {
            DialogHelper.showConfirmDialog(activity, "请重新选择图片", new DialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    goBack();
                }
            });
        } else {
            outputUri = Uri.fromFile(new File(outputPath));
            // A missing input or a failing setImageUri reports a null result, but the ratio and
            // size settings below are still applied.
            if (inputUri != null && outputUri != null) {
                try {
                    cropImageView.setImageUri(inputUri, outputUri);
                } catch (Exception e) {
                    PageRouter.setResult(null);
                }
            } else {
                PageRouter.setResult(null);
            }
            int aspectRatioX = PageRouter.getInt("AspectX");
            int aspectRatioY = PageRouter.getInt("AspectY");
            // Both sides must be positive: AspectX 4 and AspectY 3 give 4 / 3.0 = 1.333; otherwise
            // 0 is passed.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / (float) aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }

            int maxSizeX = PageRouter.getInt("MaxWidth");
            int maxSizeY = PageRouter.getInt("MaxHeight");
            // Limits apply only when both dimensions are positive; otherwise only a warning is
            // logged and no limit is set.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("CropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snx_activity_crop);
        // Mode 1 shows the back icon and the right text, which is then labelled and given the save
        // click.
        setupTitleBar("裁剪图片", 1);
        initCropView();
        initData();
        setGestureMode(0x2);
        ((TextView) (findViewById(R.id.tvRight))).setText("保存");
        findViewById(R.id.flRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCrop(CropActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any running uCrop animations once the screen is no longer visible.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    private void setGestureMode(int index) {
        cropImageView.setScaleEnabled(gestureModes[index] == 3 || gestureModes[index] == 1);
        cropImageView.setRotateEnabled(gestureModes[index] == 3 || gestureModes[index] == 2);
    }
}
