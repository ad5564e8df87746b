/*
 * The object is immutable once built. The Builder collects the QQ and WeChat app ids, build copies
 * them into a new AppSecretConfig, and ShareManager.init keeps that object for later reads.
 */
package com.garneren.lib.share.config;

/**
 * The app ids the share platforms are registered with.
 */
public class AppSecretConfig {
    private final String qqAppId;
    private final String wechatAppId;

    private AppSecretConfig(Builder builder) {
        qqAppId = builder.qqAppId;
        wechatAppId = builder.wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    /**
     * Ids that are never set stay null. Each build call returns a separate object from the current
     * values.
     */
    public static class Builder {
        private String qqAppId;
        private String wechatAppId;

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public AppSecretConfig build() {
            return new AppSecretConfig(this);
        }
    }
}
