/*
 * Wraps the activity used for permission checks and requests; of() is the only way to create one.
 */
package com.garneren.lib.picture.takephoto.model;

import android.app.Activity;

/** The screen a take runs on. */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
