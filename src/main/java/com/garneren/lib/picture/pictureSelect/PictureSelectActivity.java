package com.garneren.lib.picture.pictureSelect;

import android.app.Activity;

/**
 * The older album picker that the forms of the second layout open; it picks as
 * {@link NewPictureSelectActivity} does.
 */
public class PictureSelectActivity extends NewPictureSelectActivity {

    public static void actionStart(Activity activity, int requestCode, int maxCount) {
        start(activity, PictureSelectActivity.class, requestCode, maxCount);
    }
}
