package com.garneren.lib.hybrid.callback;

import android.content.Intent;

/** Receives the activity results of the hybrid container's screen. */
public interface ActivityResultCallback {
    void activityResult(int requestCode, int resultCode, Intent data);
}
