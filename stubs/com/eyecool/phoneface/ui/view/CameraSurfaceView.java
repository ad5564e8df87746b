/*
 * Stand-in for the EyeCool liveness SDK's capture view (com.eyecool, a device SDK: camera, native
 * liveness engine and a licence file, not served). No engine and no licence ship with this
 * project, and the licence check stays in force: when the capture starts (onResume) the view
 * reports that no licence exists, and no frame is ever captured.
 */
package com.eyecool.phoneface.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.eyecool.phoneface.model.LiveCode;
import com.eyecool.phoneface.ui.config.CameraFaceCallback;
import com.eyecool.phoneface.ui.config.CameraFaceConfig;

public class CameraSurfaceView extends SurfaceView {
    private CameraFaceCallback callback;
    private CameraFaceConfig config = new CameraFaceConfig();

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceCallback(CameraFaceCallback callback) {
        this.callback = callback;
    }

    public void setFaceConfig(CameraFaceConfig config) {
        this.config = config;
    }

    /** Starts the capture: without a licence it ends at once with ERROR_LICENSE_NOT_EXIST. */
    public void onResume() {
        post(() -> {
            if (callback != null) {
                callback.onLivingError(LiveCode.ERROR_LICENSE_NOT_EXIST);
            }
        });
    }

    public void onPause() {
    }

    public void onDestroy() {
        callback = null;
    }

    /** No licence: never permanent. */
    public boolean isPermanent() {
        return false;
    }

    /** No licence: no expiry date. */
    public String getLicenseTime() {
        return "";
    }
}
