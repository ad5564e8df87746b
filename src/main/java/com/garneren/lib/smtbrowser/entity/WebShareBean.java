package com.garneren.lib.smtbrowser.entity;

import java.util.List;

/** What a page asks PASC.app.share to share, and on which platforms (page platform ids). */
public class WebShareBean {
    private String title;
    private String content;
    private String shareUrl;
    private String image;
    private List<ExtInfo> shareType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImage() {
        return image;
    }

    public List<ExtInfo> getShareType() {
        return shareType;
    }

    /** One platform: its page id and, for SMS and "more", its own text. */
    public static class ExtInfo {
        private int platformID;
        private String content;

        public int getPlatformID() {
            return platformID;
        }

        public String getContent() {
            return content;
        }
    }
}
