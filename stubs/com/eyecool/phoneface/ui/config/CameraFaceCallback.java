/* Stand-in for the EyeCool liveness SDK (not served): what the capture view reports to its screen. */
package com.eyecool.phoneface.ui.config;

import com.eyecool.phoneface.model.LiveCode;
import com.eyecool.phoneface.model.result.Result;

import java.util.List;

public interface CameraFaceCallback {
    /** The action the user is asked for (1 blink, 2 mouth, 3 turn, ...). */
    void onLiving(int liveCode);

    void onLivingError(LiveCode liveCode);

    void onProgress(int value, int maxValue);

    /** The captured frames as JPEG bytes, the best first. */
    void onResult(Result result, List<byte[]> data);

    /** A frame was taken. */
    void onTake();
}
