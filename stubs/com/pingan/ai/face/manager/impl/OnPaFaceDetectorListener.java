/*
 * Stand-in for the face liveness SDK's detector listener (com.pingan.ai, libface_nllvm.so), a
 * vendor SDK that no registry serves: the detector hands the face it accepted to this listener.
 */
package com.pingan.ai.face.manager.impl;

import android.graphics.Bitmap;

public interface OnPaFaceDetectorListener {
    void onDetectComplete(Bitmap bestFace);
}
