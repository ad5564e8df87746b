/*
 * Serves a WebView file chooser from static helpers. Each upload entry first asks for runtime
 * permissions through AndPermission, then starts a gallery picker, a camera photo or a video
 * capture. It does so with startActivityForResult on the given Activity, using code 1234 for both
 * kinds of photo and 1235 for video. The host's onActivityResult must then answer the pending
 * ValueCallback. When permission is denied or an exception occurs, the code itself passes null to
 * whichever of the two callbacks is non-null, so the pending request ends. The older callback
 * takes one Uri and the newer one takes an array. The camera-photo path leaves its target Uri in
 * the static takePhotoUri field.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import essclib.pingan.ai.request.biap.net.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description :上传文件
 */
@Keep
public class UploadFileUtils {
    /**
     * 上传照片
     */
    @Keep
    public final static int UPLOADPICCODE = 1234;

    /**
     * 上传视频
     */
    @Keep
    public final static int UPLOADVIDEO = 1235;


    /**
     * 得到视频输出文件
     */
    @Keep
    public static File createMediaFile() {
        // The path points at Movies/ESSC on shared storage. Only the path is composed here; the
        // directory is not created.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ESSC");
        // Names take the form VID_yyyyMMdd_HHmmss.mp4, so two calls within the same second yield
        // the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        String prefix = "VID_";
        mediaFile = new File(mediaStorageDir + File.separator + prefix + timeStamp + ".mp4");
        return mediaFile;
    }



    /**
     * upLoadTakePhoto writes this just before the camera starts. Being static, it holds only the
     * most recent capture target, and each new call overwrites it.
     */
    @Keep
    public static Uri takePhotoUri;

    /**
     * 取消上传
     */
    @Keep
    public static void upLoadCancle(ValueCallback<Uri> mUploadCallbackBelow, ValueCallback<Uri[]> mUploadCallbackAboveL) {
        // A null passed to a file-chooser callback reports that no file was chosen. If the first
        // callback throws, the exception is logged and the second callback is not called.
        try {
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }catch (Exception e){
            LogUtils.e("uploadError", e.toString());
        }
    }


    /**
     * 上传照片
     */
    @Keep
    public static void upLoadPic(Context context,Activity  mActivity, ValueCallback<Uri> mUploadCallbackBelow, ValueCallback<Uri[]> mUploadCallbackAboveL) {
        // start() sends the request; the granted or denied action runs after the user answers. The
        // callbacks stay pending until one of those paths, or the catch block, answers them.
        try {
            //获取权限
            AndPermission.with(context)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(List<String> permissions) {
                            //获取到打开相册权限
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            // The chosen image comes back to mActivity's onActivityResult under
                            // UPLOADPICCODE. Nothing here answers the callbacks, so that handler
                            // has to.
                            mActivity.startActivityForResult(i, UPLOADPICCODE);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(@NonNull List<String> permissions) {
                            // On denial the user sees a toast, and the callbacks are ended with
                            // null just as in upLoadCancle.
                            Toast.makeText(context, "请先开启权限", Toast.LENGTH_SHORT).show();
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                        }
                    })
                    .start();
        }catch (Exception e){
            // Anything thrown while building or starting the request ends the chooser the same way
            // a denial does.
            LogUtils.e("uploadError", e.toString());
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * 调起相机拍照
     */
    @Keep
    public static void upLoadTakePhoto(Context context,Activity  mActivity, ValueCallback<Uri> mUploadCallbackBelow, ValueCallback<Uri[]> mUploadCallbackAboveL) {
        try {
            //获取权限
            AndPermission.with(context)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(List<String> permissions) {
                            //获取到权限
                            File imageStorageDir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                            if (!imageStorageDir.exists()) {
                                imageStorageDir.mkdirs();
                            }
                            // Names follow IMG_<epoch millis>.jpg, so separate captures get
                            // distinct files.
                            File file = new File(imageStorageDir
                                    + File.separator + "IMG_"
                                    + System.currentTimeMillis() + ".jpg");
                            LogUtils.e("upload", file.getAbsolutePath());
                            // The file becomes the Uri handed to the camera. It is kept statically
                            // because a capture given EXTRA_OUTPUT usually returns no image data
                            // in its result Intent.
                            takePhotoUri = AndPermission.getFileUri(context, file);
                            LogUtils.e("upload", takePhotoUri.toString() + "---");
                            Intent captureIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                            // Shares UPLOADPICCODE with the gallery picker, so the result handler
                            // receives the same code for both.
                            mActivity.startActivityForResult(captureIntent, UPLOADPICCODE);// 调用相机
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(@NonNull List<String> permissions) {
                            Toast.makeText(context, "请先开启权限", Toast.LENGTH_SHORT).show();
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                        }
                    })
                    .start();
        }catch (Exception e){
            LogUtils.e("uploadError", e.toString());
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * 调起相机录像
     */
    @Keep
    public static void upLoadVideo(Context context,Activity  mActivity, ValueCallback<Uri> mUploadCallbackBelow, ValueCallback<Uri[]> mUploadCallbackAboveL) {
        try {
            //获取权限
            AndPermission.with(context)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE, Permission.Group.MICROPHONE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(List<String> permissions) {
                            //获取到权限
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            //指定视频画质为高画质
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            // Some camera apps read this extra to choose the lens, and others
                            // ignore it. The value 1 matches
                            // Camera.CameraInfo.CAMERA_FACING_FRONT.
                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            // createMediaFile supplies the target under Movies/ESSC, named by the
                            // current second.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, createMediaFile());
                            // The recording returns to onActivityResult under UPLOADVIDEO, 1235.
                            mActivity.startActivityForResult(intent, UPLOADVIDEO);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        @Keep
                        public void onAction(@NonNull List<String> permissions) {
                            Toast.makeText(context, "请先开启权限", Toast.LENGTH_SHORT).show();
                            if (mUploadCallbackBelow != null) {
                                LogUtils.e("upload", "低版本取消");
                                mUploadCallbackBelow.onReceiveValue(null);
                            }
                            if (mUploadCallbackAboveL != null) {
                                LogUtils.e("upload", "高版本取消");
                                mUploadCallbackAboveL.onReceiveValue(null);
                            }
                        }
                    })
                    .start();
        }catch (Exception e){
            // A failure here ends both pending callbacks with null, the same as the photo paths
            // do.
            LogUtils.e("uploadError", e.toString());
            if (mUploadCallbackBelow != null) {
                LogUtils.e("upload", "低版本取消");
                mUploadCallbackBelow.onReceiveValue(null);
            }
            if (mUploadCallbackAboveL != null) {
                LogUtils.e("upload", "高版本取消");
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    @Keep
    public UploadFileUtils() {}
}
