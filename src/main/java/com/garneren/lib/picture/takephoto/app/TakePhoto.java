package com.garneren.lib.picture.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garneren.lib.picture.takephoto.compress.CompressConfig;
import com.garneren.lib.picture.takephoto.model.CropOptions;
import com.garneren.lib.picture.takephoto.model.TResult;
import com.garneren.lib.picture.takephoto.model.TakePhotoOptions;

/**
 * Takes a photo with the camera app and hands the picture to a {@link TakeResultListener}.
 */
public interface TakePhoto {

    /** Opens the camera app, which writes the photo to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** As {@link #onPickFromCapture}, then the photo is cropped. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit pictures with the picture-select screen, each then cropped. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** The screen that picks pictures; it answers their paths under "images". */
    void setPictureSelectClass(Class<? extends Activity> pictureSelectClass);

    /** To be called from the host's onCreate: restores what onSaveInstanceState kept. */
    void onCreate(Bundle savedInstanceState);

    /** To be called from the host's onSaveInstanceState. */
    void onSaveInstanceState(Bundle outState);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** To be called from the host's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
