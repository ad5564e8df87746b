package com.garneren.lib.openplatform.config;

/** Settings of the open platform: where the one-time request code is fetched. */
public final class OpenPlatformConfig {
    /** Set by the host from its current server before the open platform is used. */
    public static String requestCodeUrl;

    private OpenPlatformConfig() {
    }
}
