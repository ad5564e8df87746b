/*
 * Loads images into an ImageView held only weakly, from URLs, file paths, Uris or drawable
 * resources, and can report download progress on the main thread. Every load goes through
 * loadModel, which records the model and attaches a request listener that reports a final progress
 * event when the request ends. Progress tracking works in two steps: loadWithProgress or
 * loadWithUiProgress registers an internal listener with ProgressManager for an http URL, and a
 * later load of that same URL string feeds it. The last-seen byte counts and done flag are shared
 * between the internal listener and the request listener.
 */
package com.garneren.lib.imageloader.glide;

import a4.RequestListener;
import a4.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import c3.Glide;
import c3.RequestBuilder;

import com.bumptech.glide.request.target.Target;
import com.garneren.lib.imageloader.glide.progress.ProgressListener;
import com.garneren.lib.imageloader.glide.progress.ProgressManager;
import com.garneren.lib.imageloader.glide.progress.UiProgressListener;

import g3.DataSource;

import j3.GlideException;

import java.lang.ref.WeakReference;

public class GlideImageLoader {
    /**
     * A weak reference, so this loader does not keep the view or its Activity alive; once the
     * reference is cleared, getContext returns null and loads are skipped.
     */
    private WeakReference<ImageView> imageViewRef;

    /**
     * Last progress values seen for the current URL; the request listener reuses them to report
     * the final event.
     */
    private long totalBytes = 0;
    private long bytesRead = 0;

    private boolean done = false;

    private ProgressListener progressListener;
    /**
     * The listener currently registered with ProgressManager, kept so it can be removed before a
     * new one is added or when the load ends.
     */
    private ProgressListener internalProgressListener;

    private UiProgressListener uiProgressListener;

    /**
     * Set by loadModel and the progress registration methods; getUrl reads it.
     */
    private Object model;

    private static final String RESOURCE_PREFIX = "android.resource://";
    private static final String HTTP_PREFIX = "http";
    private static final String FILE_PREFIX = "file://";
    private static final String PATH_SEPARATOR = "/";
    private static final int PLACEHOLDER_COLOR = com.garneren.lib.imageloader.R.color.violet_f0f5ff;

    private Handler mainHandler;

    public static GlideImageLoader from(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    private GlideImageLoader(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Treats a missing context (view collected) or a destroyed Activity as destroyed, so no
     * request is started for a view that is gone.
     */
    private boolean isContextDestroyed() {
        if (getContext() == null) {
            return true;
        }
        if (getContext() instanceof Activity && ((Activity) (getContext())).isDestroyed()) {
            return true;
        }
        return false;
    }

    public void loadUrlWithPlaceholder(String url) {
        loadUrl(url, new RequestOptions().placeholder(PLACEHOLDER_COLOR));
    }

    public void loadUrl(String url, RequestOptions options) {
        // Removing the internal listener here keeps a registered progress listener from staying in
        // ProgressManager when the load is abandoned.
        if (url == null || isContextDestroyed()) {
            ProgressManager.removeListener(internalProgressListener);
            return;
        }

        ImageView imageView = getImageView();
        loadModel(url, options).k(imageView);
    }

    public void loadFile(String path, RequestOptions options) {
        loadUrl(FILE_PREFIX + path, options);
    }

    public void loadFileWithSize(String path, int squareSize) {
        loadUrl(FILE_PREFIX + path, squareSizeOptions(squareSize));
    }

    public void loadFileWithTransform(String path, int squareSize) {
        loadUrl(FILE_PREFIX + path, squareTransformOptions(squareSize));
    }

    public void loadUri(Uri uri, RequestOptions options) {
        if (uri == null || isContextDestroyed()) {
            return;
        }

        loadModel(uri, options).k(getImageView());
    }

    public void loadWithSize(String url, int squareSize) {
        loadUrl(url, squareSizeOptions(squareSize));
    }

    public void loadWithTransform(String url, int squareSize) {
        loadUrl(url, squareTransformOptions(squareSize));
    }

    public void loadWithProgress(String url, ProgressListener listener) {
        // Only registers progress tracking; events arrive only after a separate load of exactly
        // this URL string.
        this.model = url;
        this.progressListener = listener;
        registerProgressListener();
    }

    public void loadWithUiProgress(String url, UiProgressListener listener) {
        this.model = url;
        this.uiProgressListener = listener;
        registerProgressListener();
    }

    private void registerProgressListener() {
        if (getUrl() == null) {
            return;
        }
        String url = getUrl();
        // Any non-http model is skipped; the prefix also matches "https" URLs.
        if (!url.startsWith(HTTP_PREFIX)) {
            return;
        }

        final String finalUrl = url;

        ProgressListener internalListener = new ProgressListener() {

            @Override
            public void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, Exception exception) {
                // Events without a known total are dropped, which also keeps a zero divisor out of
                // the percent calculation.
                if (totalBytes == 0) {
                    return;
                }

                // ProgressManager serves all listeners, so events for other URLs are filtered out
                // here.
                if (!finalUrl.equals(url)) {
                    return;
                }

                // Skips repeated events whose byte count and done flag are unchanged, so the
                // listeners are not flooded with identical updates.
                if (GlideImageLoader.this.bytesRead == bytesRead && done == isDone) {
                    return;
                }

                GlideImageLoader.this.bytesRead = bytesRead;
                GlideImageLoader.this.totalBytes = totalBytes;
                GlideImageLoader.this.done = isDone;

                notifyProgress(bytesRead, totalBytes, isDone, exception);

                // Once the download reports done, this listener unregisters itself.
                if (isDone) {
                    ProgressManager.removeListener(this);
                }
            }
        };

        // The previous internal listener is removed first, so reusing this loader leaves only one
        // of its listeners registered.
        ProgressManager.removeListener(internalProgressListener);
        this.internalProgressListener = internalListener;

        ProgressManager.addListener(internalListener);
    }

    public void loadResource(@DrawableRes int resId, RequestOptions options) {
        loadUri(resourceUri(resId), options);
    }

    public Uri resourceUri(@DrawableRes int resId) {
        if (getContext() == null) {
            return null;
        }
        return Uri.parse(RESOURCE_PREFIX + getContext().getPackageName() + PATH_SEPARATOR + resId);
    }

    public RequestOptions sizeOptions(int width, int height) {
        return new RequestOptions().W(width).k(height);
    }

    public RequestOptions transformOptions(int width, int height){
        // Same size options as sizeOptions, with ImageTransform added.
        return sizeOptions(width,height).g0(new com.garneren.lib.imageloader.glide.transform.ImageTransform());
    }

    public RequestOptions squareSizeOptions(int squareSize) {
        return sizeOptions(squareSize, squareSize);
    }

    public RequestOptions squareTransformOptions(int squareSize) {
        return transformOptions(squareSize, squareSize);
    }

    @Nullable
    public String getUrl() {
        if (model == null) {
            return null;
        }

        // Uri and other non-String models yield null, so progress registration is skipped for
        // them.
        if (!(model instanceof String)) {
            return null;
        }
        return (String) model;
    }

    public ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    public Context getContext() {
        return getImageView() != null ? getImageView().getContext() : null;
    }

    public void loadResourceWithSize(@DrawableRes int resId, int squareSize) {
        loadResource(resId, squareSizeOptions(squareSize));
    }

    public void loadResourceWithTransform(@DrawableRes int resId, int squareSize) {
        loadResource(resId, squareTransformOptions(squareSize));
    }

    // 注册的进度事件 没有回调原始主线程里 这里需要封装一下
    private void notifyProgress(final long bytesRead, final long totalBytes, final boolean isDone, final Exception exception) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Float math gives the percentage, e.g. 512 of 2048 bytes is 0.25 times 100,
                // giving 25.
                int percent = (int) ((bytesRead * 1.0f / totalBytes * 100.0f));
                if (progressListener != null) {
                    progressListener.onProgress(getUrl(), bytesRead, totalBytes, isDone, exception);
                }
                if (uiProgressListener != null) {
                    uiProgressListener.onUiProgress(percent, isDone, exception);
                }
            }
        });
    }

    public RequestBuilder<Drawable> loadModel(Object model, RequestOptions options) {
        // Overwriting model here also changes what getUrl returns to the progress listener
        // callbacks.
        this.model = model;
        // 加载结束时回调最终进度并移除进度监听
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // The final event uses the last byte counts the internal listener stored, which
                // stay zero if no progress arrived, and is always marked done.
                notifyProgress(bytesRead, totalBytes, true, e);

                ProgressManager.removeListener(internalProgressListener);
                // Returning false leaves Glide's default handling of the failure in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // A successful load also sends a done event, so a UI progress indicator can finish
                // even if the last download event was filtered out.
                notifyProgress(bytesRead, totalBytes, true, null);

                ProgressManager.removeListener(internalProgressListener);
                return false;
            }
        };

        // The request is built from the ImageView's context, with the given model, options and the
        // listener above.
        return Glide
                .t(getContext())
                .l(model)
                .a(options)
                .m(requestListener);
    }
}
