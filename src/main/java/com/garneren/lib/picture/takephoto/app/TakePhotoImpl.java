/*
 * Starts each take as an activity for result on the host and finishes it in onActivityResult,
 * which the host must forward. A capture or a pick yields a list of paths. Without crop options
 * the paths go straight to delivery; with them they are queued and cropped one at a time, and each
 * crop result adds its output file and launches the next crop. Delivery wraps the paths as
 * TImages, adds a compressed copy when a compress config is set, and hands them to the listener,
 * or reports a cancel when there are none. The uri, crop output, crop settings and compress
 * settings survive recreation through the host's saved state.
 */
package com.garneren.lib.picture.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.garneren.lib.picture.pictureSelect.NewPictureSelectActivity;
import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.CropOptions;
import com.garneren.lib.picture.takephoto.model.TImage;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link TakePhoto} on the system camera app and the picture-select screen: the photo lands at the
 * uri the caller gives, whose path becomes the result's original path. With crop options each
 * picture goes through the system's crop screen (into the cache's images/, shared through the app's
 * FileProvider); where there is none, the uncropped picture is kept. With a compress config each
 * picture gets a JPEG copy within its size and pixel limits.
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * Request codes of the camera, picker and crop screens; onActivityResult ignores any other
     * code.
     */
    public static final int REQUEST_CAPTURE = 1003;
    public static final int REQUEST_PICK = 1004;
    public static final int REQUEST_CROP = 1005;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private CropOptions cropOptions;
    private Class<? extends Activity> pictureSelectClass = NewPictureSelectActivity.class;
    /**
     * Paths still waiting for the crop screen, taken from the front.
     */
    private final List<String> toCrop = new ArrayList<>();
    /**
     * Paths of the current take that are ready for delivery: cropped outputs, or originals where
     * cropping was skipped.
     */
    private final List<String> taken = new ArrayList<>();
    /**
     * The file the crop screen currently writes to, read back when its result arrives.
     */
    private File cropOut;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // A plain capture clears any crop options left from an earlier take.
        cropOptions = null;
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app the take fails with an empty result.
            listener.takeFail(TResult.of(), "no camera app");
        }
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // Runs first because onPickFromCapture clears the crop options; setting them afterwards
        // keeps them for this take.
        onPickFromCapture(outPutUri);
        cropOptions = options;
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        cropOptions = options;
        activity.startActivityForResult(new Intent(activity, pictureSelectClass)
                .putExtra(NewPictureSelectActivity.EXTRA_MAX_COUNT, limit), REQUEST_PICK);
    }

    @Override
    public void setPictureSelectClass(Class<? extends Activity> pictureSelectClass) {
        this.pictureSelectClass = pictureSelectClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takePhoto.outPutUri");
            cropOut = (File) savedInstanceState.getSerializable("takePhoto.cropOut");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takePhoto.cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takePhoto.compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takePhoto.outPutUri", outPutUri);
        outState.putSerializable("takePhoto.cropOut", cropOut);
        outState.putSerializable("takePhoto.cropOptions", cropOptions);
        outState.putSerializable("takePhoto.compressConfig", compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the host's other requests are left alone.
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any cancel, even of one crop in a run, drops the remaining queue and reports a
            // cancel; pictures already cropped in this take are not delivered.
            toCrop.clear();
            listener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // The crop screen has written cropOut; its path is kept and the next queued picture is
            // cropped.
            taken.add(cropOut.getAbsolutePath());
            cropNext();
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE && outPutUri != null) {
            // For a capture, the picture's path is the path of the uri given to the camera.
            paths.add(outPutUri.getPath());
        } else if (requestCode == REQUEST_PICK && data != null
                && data.getStringArrayListExtra(NewPictureSelectActivity.EXTRA_IMAGES) != null) {
            paths.addAll(data.getStringArrayListExtra(NewPictureSelectActivity.EXTRA_IMAGES));
        }
        // Starts a new take, so nothing from an earlier one is delivered with it.
        taken.clear();
        if (cropOptions == null) {
            taken.addAll(paths);
            deliver();
        } else {
            toCrop.clear();
            toCrop.addAll(paths);
            cropNext();
        }
    }

    private void cropNext() {
        // Launches at most one crop screen per call and returns; the crop result calls back here
        // for the next picture. If a crop cannot start, because no crop screen exists or the
        // FileProvider cannot share the file, that picture is kept uncropped and the loop moves
        // on. Once the queue is empty, everything is delivered.
        while (!toCrop.isEmpty()) {
            String path = toCrop.remove(0);
            File dir = new File(activity.getCacheDir(), "images");
            dir.mkdirs();
            // Each crop gets a new name from the current time, so earlier outputs are not
            // overwritten.
            cropOut = new File(dir, "crop" + System.currentTimeMillis() + ".jpg");
            String authority = activity.getPackageName() + ".FileProvider";
            try {
                Uri out = FileProvider.getUriForFile(activity, authority, cropOut);
                // Both uris go through the FileProvider and the intent grants read and write on
                // them, so the crop screen can read the source and write the output.
                Intent crop = new Intent("com.android.camera.action.CROP")
                        .setDataAndType(FileProvider.getUriForFile(activity, authority, new File(path)), "image/*")
                        .putExtra("crop", "true")
                        .putExtra("aspectX", cropOptions.outputX)
                        .putExtra("aspectY", cropOptions.outputY)
                        .putExtra("outputX", cropOptions.outputX)
                        .putExtra("outputY", cropOptions.outputY)
                        .putExtra(MediaStore.EXTRA_OUTPUT, out)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(crop, REQUEST_CROP);
                return;
            } catch (ActivityNotFoundException | IllegalArgumentException e) {
                taken.add(path);
            }
        }
        deliver();
    }

    private void deliver() {
        // An empty take, such as a pick that answered no paths, counts as a cancel.
        if (taken.isEmpty()) {
            listener.takeCancel();
            return;
        }
        TImage[] images = new TImage[taken.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new TImage(taken.get(i));
            if (compressConfig != null) {
                // The original path stays as taken; the compressed copy's path is set beside it.
                images[i].setCompressPath(compress(taken.get(i)));
            }
        }
        listener.takeSuccess(TResult.of(images));
    }

    /** A JPEG copy at most maxPixel on its longer side, its quality lowered until it fits maxSize bytes. */
    private String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample size until the longer side fits. For 4000 x 3000 with maxPixel 1200,
        // the longer side goes 4000, 2000, then 1000, so sample is 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > compressConfig.maxPixel) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        // A file that cannot be decoded is used as it is.
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        // Quality steps down by 10 from 100 while the output is over maxSize. The last try is at
        // 20, so a picture may still exceed maxSize.
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.maxSize && quality > 10);
        // Written to the cache root with a time-based name; if the write fails, the original path
        // is returned.
        File out = new File(activity.getCacheDir(), "compress" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}
