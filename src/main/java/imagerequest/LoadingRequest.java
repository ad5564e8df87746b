package imagerequest;

import android.content.Context;
import android.widget.ImageView;

/**
 * A loading indicator to show: the icon (an animated GIF or a still image) and the view it goes into.
 */
public class LoadingRequest {
    public final int iconRes;
    public final ImageView targetView;

    LoadingRequest(Builder builder) {
        iconRes = builder.iconRes;
        targetView = builder.targetView;
    }

    public static class Builder {
        private int iconRes;
        private ImageView targetView;

        public Builder(Context context) {
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTargetView(ImageView targetView) {
            this.targetView = targetView;
            return this;
        }

        public LoadingRequest build() {
            return new LoadingRequest(this);
        }
    }
}
