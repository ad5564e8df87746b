/*
 * Immutable limits built with its Builder and serializable, so they can be kept in an activity's
 * saved state.
 */
package com.garneren.lib.picture.takephoto.compress;

import java.io.Serializable;

/**
 * Limits a taken photo is compressed to: bytes, longest side in pixels, and whether the raw photo
 * is kept.
 */
public class CompressConfig implements Serializable {

    public final int maxSize;
    public final int maxPixel;
    public final boolean reserveRaw;

    /**
     * Copies the builder's values, so changing the builder later does not alter a created config.
     */
    private CompressConfig(Builder builder) {
        maxSize = builder.maxSize;
        maxPixel = builder.maxPixel;
        reserveRaw = builder.reserveRaw;
    }

    public static class Builder {
        /**
         * Defaults are 102400 bytes (100 * 1024), 1200 pixels on the longer side, and the raw
         * photo kept.
         */
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;
        private boolean reserveRaw = true;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            this.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
