package com.garneren.lib.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The app's image loader over Glide: remote images by url and local ones by path, each with a
 * placeholder and an error image (a value of -1 or 0 means none; the placeholder set at init is
 * used when a call gives none).
 */
public class PascImageLoader {
    private static final PascImageLoader INSTANCE = new PascImageLoader();

    private int defaultPlaceholder = 0;

    public static PascImageLoader getInstance() {
        return INSTANCE;
    }

    /** type names the loader behind this one; Glide is the only one here. */
    public void init(Context context, int type, int placeholderRes) {
        defaultPlaceholder = placeholderRes;
    }

    public void loadImageUrl(String url, ImageView imageView) {
        loadImageUrl(url, imageView, defaultPlaceholder, -1);
    }

    public void loadImageUrl(String url, ImageView imageView, int placeholderRes, int errorRes) {
        into(Glide.with(imageView).load(url), imageView, placeholderRes, errorRes);
    }

    public void loadLocalImage(String path, ImageView imageView) {
        into(Glide.with(imageView).load(new File(path)), imageView, defaultPlaceholder, -1);
    }

    private static void into(RequestBuilder<?> request, ImageView imageView, int placeholderRes, int errorRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes > 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes > 0) {
            options = options.error(errorRes);
        }
        request.apply(options).into(imageView);
    }

    /** Loads a remote image as a bitmap and hands it to the callback (on the main thread). */
    public void loadBitmap(String url, final ImageLoadCallback callback) {
        Glide.with(app.util.AppContextHolder.INSTANCE.getApp()).asBitmap().load(url).into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }
}
