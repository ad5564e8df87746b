/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served). The share service and its
 * platform grid are not rebuilt: show() records what would be shared (lastShown) and reports it
 * to the callback, as sent to the platform set, or as cancelled when none was set.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare lastShown;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShown = this;
        if (callback == null) {
            return;
        }
        if (platform == null) {
            callback.onCancel(null, Platform.ACTION_SHARE);
        } else {
            callback.onComplete(new Platform(platform), Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** The share shown last, or null before any. */
    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
