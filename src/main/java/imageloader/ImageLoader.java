package imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

import imagerequest.LoadingRequest;

/**
 * Loads a request's image into its view, over Glide (which also plays a GIF icon).
 */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(LoadingRequest request) {
        Glide.with(context).load(request.iconRes).into(request.targetView);
    }
}
