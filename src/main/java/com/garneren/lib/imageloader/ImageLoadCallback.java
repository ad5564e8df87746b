/*
 * Receives an image loaded as a bitmap or drawable, or the drawable given on failure.
 */
package com.garneren.lib.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Answer of {@link PascImageLoader#loadBitmap}. */
public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onLoaded(Drawable drawable);

    void onLoadFailed(Drawable drawable);
}
