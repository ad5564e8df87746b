/*
 * Stand-in for the face liveness SDK's frame detector (com.pingan.ai, native libface_nllvm.so), a
 * vendor SDK that no registry serves and whose engine cannot run on the JVM. No liveness model:
 * the first camera frame (NV21) it is given counts as a live face. Its luminance plane becomes a
 * grey bitmap, the frame's best face, which goes to the listener; later frames are ignored until
 * the next start.
 */
package com.pingan.ai;

import android.graphics.Bitmap;

import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

public class FaceControl {

    private OnPaFaceDetectorListener listener;
    private boolean detecting;

    public void setListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void start() {
        detecting = true;
    }

    public void stop() {
        detecting = false;
    }

    public void detectFrame(int frameType, byte[] frame, int cameraOri, int thermalType, int height, int width) {
        if (!detecting || listener == null || frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return;
        }
        detecting = false;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = frame[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        listener.onDetectComplete(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
