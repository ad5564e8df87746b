/*
 * This class holds the share sheet's text colours and sizes, read through getters. It also nests
 * PlatformInfo, the immutable record of one target that SharePlatformConfig's Builder creates and
 * keeps in order.
 */
package com.garneren.lib.share.config;

/**
 * Text colours ("#"-prefixed) and sizes (sp, 0 keeps the layout's) of the share sheet.
 */
public class DialogConfig {
    /**
     * Colours that are never set are null.
     */
    private String colorForTvTitle;
    private String colorForTvCancel;
    private String colorForTvPlatformName;
    private int textSizeForTvTitle;
    private int textSizeForTvCancel;
    private int textSizeForTvPlatformName;

    public String getColorForTvTitle() {
        return colorForTvTitle;
    }

    public String getColorForTvCancel() {
        return colorForTvCancel;
    }

    public String getColorForTvPlatformName() {
        return colorForTvPlatformName;
    }

    public int getTextSizeForTvTitle() {
        return textSizeForTvTitle;
    }

    public int getTextSizeForTvCancel() {
        return textSizeForTvCancel;
    }

    public int getTextSizeForTvPlatformName() {
        return textSizeForTvPlatformName;
    }

    /**
     * One target of the share sheet: its code, name and icon.
     */
    public static class PlatformInfo {
        /**
         * platform holds one of SharePlatformConfig's one-bit codes, the same value ShareActivity
         * switches on. iconResId is a drawable resource id.
         */
        private final int platform;
        private final String platName;
        private final int iconResId;

        public PlatformInfo(int platform, String platName, int iconResId) {
            this.platform = platform;
            this.platName = platName;
            this.iconResId = iconResId;
        }

        public int getPlatform() {
            return platform;
        }

        public String getPlatName() {
            return platName;
        }

        public int getIconResId() {
            return iconResId;
        }
    }
}
