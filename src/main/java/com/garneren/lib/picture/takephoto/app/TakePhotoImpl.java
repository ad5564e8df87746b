package com.garneren.lib.picture.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.TImage;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;

/**
 * {@link TakePhoto} on the system camera app: the photo lands at the uri the caller gives, whose
 * path becomes the result's original path.
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CAPTURE = 1003;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(), "no camera app");
        }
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
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && outPutUri != null) {
            listener.takeSuccess(TResult.of(new TImage(outPutUri.getPath())));
        } else {
            listener.takeCancel();
        }
    }
}
