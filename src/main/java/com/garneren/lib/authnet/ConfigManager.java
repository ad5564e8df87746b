/*
 * Holds login and certification settings from a UserUrlConfig in a lazily created singleton, and
 * turns relative paths into full URLs. Callers must pass the config to init before any getter,
 * since the getters read fields of beans that stay null until then. The two static prefix helpers
 * choose between an absolute URI, a shared host override and the platform proxy's hosts.
 */
package com.garneren.lib.authnet;

import android.text.TextUtils;

import com.pingan.lib.platform.PAAuthAppProxy;
import com.pingan.lib.platform.user.UrlConstants;

public class ConfigManager {
    private UserUrlConfig.CertiConfigBean certiConfig;
    private UserUrlConfig.FaceConfigBean faceConfig;
    private UserUrlConfig.LoginConfigBean loginConfig;
    private UserUrlConfig.OtherConfigBean otherConfig;
    private static volatile ConfigManager instance = null;

    public static String addPrefixH5Host(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
            return uri;
        } else if (!TextUtils.isEmpty(UrlConstants.host)) {
            return UrlConstants.host + uri;
        } else {
            return PAAuthAppProxy.getInstance().getH5Host() + uri;
        }
    }

    /**
     * Same choice as addPrefixH5Host, but the last fallback is the proxy's API host rather than
     * its H5 host.
     */
    public static String addPrefixHost(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
            return uri;
        } else if (!TextUtils.isEmpty(UrlConstants.host)) {
            return UrlConstants.host + uri;
        } else {
            return PAAuthAppProxy.getInstance().getHost() + uri;
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConfigManager.class) {
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public String getAgreementText() {
        return loginConfig.agreementText;
    }

    public String getAgreementUrl() {
        return addPrefixH5Host(loginConfig.agreementUrl);
    }

    public boolean getNeedAlipayFaceCert() {
        return certiConfig.needAlipayFaceCert;
    }

    public boolean getNeedBankCert() {
        return certiConfig.needBankCert;
    }

    public boolean getNeedPAFaceCert() {
        return certiConfig.needPAFaceCert;
    }

    public String getPrivacyText() {
        return loginConfig.privacyText;
    }

    public String getPrivacyUrl() {
        return addPrefixH5Host(loginConfig.privacyUrl);
    }

    public boolean getSupportAlipay() {
        return loginConfig.supportAlipay;
    }

    public boolean getSupportQQ() {
        return loginConfig.supportQQ;
    }

    public boolean getSupportWeChat() {
        return loginConfig.supportWeChat;
    }

    /**
     * Keeps references to the four beans; a null userUrlConfig throws here.
     */
    public void init(UserUrlConfig userUrlConfig) {
        this.certiConfig = userUrlConfig.certiConfigBean;
        this.faceConfig = userUrlConfig.faceConfigBean;
        this.loginConfig = userUrlConfig.loginConfigBean;
        this.otherConfig = userUrlConfig.otherConfig;
    }

    private ConfigManager() {
    }
}
