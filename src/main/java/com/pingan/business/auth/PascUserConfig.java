/*
 * Each setter returns this, so the four values can be set in one chained call. Until they are set,
 * the strings read as null and needInitBase reads as false.
 */
package com.pingan.business.auth;

/** What the auth managers are started with: API version, app number and the server host. */
public class PascUserConfig {
    private String apiVer;
    private String appNo;
    private String host;
    private boolean needInitBase;

    public PascUserConfig setApiVer(String apiVer) {
        this.apiVer = apiVer;
        return this;
    }

    public PascUserConfig setAppNo(String appNo) {
        this.appNo = appNo;
        return this;
    }

    public PascUserConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public PascUserConfig setNeedInitBase(boolean needInitBase) {
        this.needInitBase = needInitBase;
        return this;
    }

    public String getApiVer() {
        return apiVer;
    }

    public String getAppNo() {
        return appNo;
    }

    public String getHost() {
        return host;
    }

    public boolean isNeedInitBase() {
        return needInitBase;
    }
}
