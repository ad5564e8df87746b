/*
 * Decides per method whether a TakePhoto call needs the camera permission and, if it is missing,
 * asks for it under REQUEST_CODE. The host forwards the system's answer to
 * onRequestPermissionsResult. It then passes the resulting type to handlePermissionsResult, which
 * reruns the held call or fails the take.
 */
package com.garneren.lib.picture.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garneren.lib.picture.takephoto.app.TakePhoto;
import com.garneren.lib.picture.takephoto.model.InvokeParam;
import com.garneren.lib.picture.takephoto.model.TContextWrap;
import com.garneren.lib.picture.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Whether a TakePhoto call may run: taking a photo needs the camera permission, which is asked
 * for when missing (the call then waits).
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Matches onPickFromCapture and onPickFromCaptureWithCrop; every other call needs no
        // permission.
        if (!method.getName().startsWith("onPickFromCapture")) {
            return TPermissionType.NOT_NEED;
        }
        if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        // The answer arrives in the activity's onRequestPermissionsResult, and the call waits
        // until then.
        ActivityCompat.requestPermissions(contextWrap.getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** The answer to the camera request: GRANTED or DENIED; NOT_NEED for another request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        // An empty result, as when the request is interrupted, counts as denied.
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** Once granted the waiting call runs; denied, the take fails. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(), "permission denied");
        } else if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                // The call is made on the proxy, so it passes through the invocation handler again
                // before reaching the implementation.
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                // A failure inside the call is reported as the text of the wrapping exception.
                listener.takeFail(TResult.of(), e.toString());
            }
        }
    }
}
