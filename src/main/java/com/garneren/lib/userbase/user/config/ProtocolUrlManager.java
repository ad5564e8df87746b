package com.garneren.lib.userbase.user.config;

import com.garneren.lib.base.AppProxy;

/** Addresses of the user-service and privacy protocol pages, on the app's H5 host. */
public final class ProtocolUrlManager {
    private static final ProtocolUrlManager INSTANCE = new ProtocolUrlManager();

    private ProtocolUrlManager() {
    }

    public static ProtocolUrlManager api() {
        return INSTANCE;
    }

    public String getServiceProtocolUrl() {
        return AppProxy.getInstance().getH5Host() + "/protocol/service.html";
    }

    public String getPrivacyProtocolUrl() {
        return AppProxy.getInstance().getH5Host() + "/protocol/privacy.html";
    }
}
