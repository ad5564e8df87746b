/*
 * Builder calls append targets in call order, and build freezes a copy, so the configured targets
 * keep that order. The codes are distinct powers of two, so a set of targets can be held in one
 * int. For example, WX | SMS = 17. ShareActivity switches on the single code it is given.
 */
package com.garneren.lib.share.config;

import com.garneren.lib.share.R;
import com.garneren.lib.share.config.DialogConfig.PlatformInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets the share sheet offers, in the order they were set. Each target has a one-bit code.
 */
public class SharePlatformConfig {
    public static final int WX = 1;
    public static final int QQ = 2;
    public static final int WX_CIRCLE = 4;
    public static final int QZONE = 8;
    public static final int SMS = 16;
    public static final int EMAIL = 32;
    public static final int COPY_LINK = 64;
    public static final int MORE = 128;

    /**
     * build passes in a list it has already copied, so later builder calls do not reach it.
     * getPlatforms returns this same list, not a copy.
     */
    private final List<PlatformInfo> platforms;

    private SharePlatformConfig(List<PlatformInfo> platforms) {
        this.platforms = platforms;
    }

    public List<PlatformInfo> getPlatforms() {
        return platforms;
    }

    public static class Builder {
        private final List<PlatformInfo> platforms = new ArrayList<>();

        /**
         * Adding a code that is already present does nothing and keeps its first position. For
         * example, setQQ().setWX().setQQ() leaves [QQ, WX].
         */
        private Builder add(int platform, String name, int icon) {
            for (PlatformInfo info : platforms) {
                if (info.getPlatform() == platform) {
                    return this;
                }
            }
            platforms.add(new PlatformInfo(platform, name, icon));
            return this;
        }

        public Builder setWX() {
            // Names are fixed labels, and icons are drawables of this library.
            return add(WX, "微信", R.drawable.share_lib_ic_wechat);
        }

        public Builder setWxCircle() {
            return add(WX_CIRCLE, "朋友圈", R.drawable.share_lib_ic_wechat_moments);
        }

        public Builder setQQ() {
            return add(QQ, "QQ", R.drawable.share_lib_ic_qq);
        }

        public Builder setQZONE() {
            return add(QZONE, "QQ空间", R.drawable.share_lib_ic_qzone);
        }

        public Builder setSMS() {
            return add(SMS, "短信", R.drawable.share_lib_ic_sms);
        }

        public Builder setEmail() {
            return add(EMAIL, "邮件", R.drawable.share_lib_ic_email);
        }

        public Builder setCopyLink() {
            return add(COPY_LINK, "复制链接", R.drawable.share_lib_ic_copy_link);
        }

        public Builder setMore() {
            return add(MORE, "更多", R.drawable.share_lib_ic_more);
        }

        public SharePlatformConfig build() {
            return new SharePlatformConfig(new ArrayList<>(platforms));
        }
    }
}
