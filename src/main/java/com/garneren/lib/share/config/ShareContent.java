/*
 * ShareContent is an immutable Serializable value built through its Builder, so it can travel in
 * an Intent extra to ShareActivity. Any field left unset is null. ShareActivity then falls back
 * from smsContent and moreContent to content joined with shareUrl. ShareSDK targets receive
 * content and shareUrl separately.
 */
package com.garneren.lib.share.config;

import java.io.Serializable;

/**
 * What is shared: title, text, link and image, with the own texts of the SMS and "more" targets.
 */
public class ShareContent implements Serializable {
    /**
     * Every field is a String, so the whole object serializes without extra work.
     */
    private final String title;
    private final String content;
    private final String shareUrl;
    private final String imageUrl;
    private final String smsContent;
    private final String moreContent;

    /**
     * The constructor copies the builder's values, so later builder calls do not change an object
     * already built.
     */
    private ShareContent(Builder builder) {
        title = builder.title;
        content = builder.content;
        shareUrl = builder.shareUrl;
        imageUrl = builder.imageUrl;
        smsContent = builder.smsContent;
        moreContent = builder.moreContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getMoreContent() {
        return moreContent;
    }

    /**
     * Each setter returns the builder for chaining and overwrites any earlier value. Nothing is
     * required before build.
     */
    public static class Builder {
        private String title;
        private String content;
        private String shareUrl;
        private String imageUrl;
        private String smsContent;
        private String moreContent;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setSmsContent(String smsContent) {
            this.smsContent = smsContent;
            return this;
        }

        public Builder setMoreContent(String moreContent) {
            this.moreContent = moreContent;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values.
         */
        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
