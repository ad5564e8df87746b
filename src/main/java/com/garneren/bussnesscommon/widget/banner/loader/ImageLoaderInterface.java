package com.garneren.bussnesscommon.widget.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Makes the banner's page views and shows an image (a url or a resource) in one. */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View view);

    ImageView createImageView(Context context);
}
