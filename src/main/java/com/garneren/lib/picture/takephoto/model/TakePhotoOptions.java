package com.garneren.lib.picture.takephoto.model;

/**
 * Options of a take: whether the app's own gallery is used and whether the photo's rotation is
 * corrected.
 */
public class TakePhotoOptions {

    public final boolean withOwnGallery;
    public final boolean correctImage;

    private TakePhotoOptions(Builder builder) {
        withOwnGallery = builder.withOwnGallery;
        correctImage = builder.correctImage;
    }

    public static class Builder {
        private boolean withOwnGallery;
        private boolean correctImage;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            this.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            this.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(this);
        }
    }
}
