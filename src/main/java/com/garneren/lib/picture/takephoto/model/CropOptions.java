/*
 * Immutable crop settings built with its Builder and serializable, so they survive in an
 * activity's saved state.
 */
package com.garneren.lib.picture.takephoto.model;

import java.io.Serializable;

/** How a taken picture is cropped: the output size in pixels, and whether the library's own cropper is used. */
public class CropOptions implements Serializable {
    public final int outputX;
    public final int outputY;
    public final boolean withOwnCrop;

    private CropOptions(Builder builder) {
        outputX = builder.outputX;
        outputY = builder.outputY;
        withOwnCrop = builder.withOwnCrop;
    }

    public static class Builder {
        /**
         * An unset size stays 0 and the own-cropper flag stays false.
         */
        private int outputX;
        private int outputY;
        private boolean withOwnCrop;

        public Builder setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        /**
         * Each call makes a new options object from the builder's current values.
         */
        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
