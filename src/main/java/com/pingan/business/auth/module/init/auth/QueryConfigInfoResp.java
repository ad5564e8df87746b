/*
 * Holds the payload of the third-party config query once the envelope is removed: Gson fills
 * resultList with one SDKConfigInfo per entry, each a bean of strings and two long times.
 * SDKParams is a second bean of nine string settings with its own getters and setters. Both nested
 * types are non-static inner classes, so code that builds them by hand needs an enclosing
 * instance, as in resp.new SDKConfigInfo().
 */
package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QueryConfigInfoResp {

    /**
     * Stays null when the response has no resultList key, so check it before iterating; an empty
     * JSON array gives an empty list instead.
     */
    @SerializedName("resultList")
    public ArrayList<SDKConfigInfo> resultList;

    public ArrayList<SDKConfigInfo> getResultList() {
        return resultList;
    }

    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getResultList.
     */
    public void setResultList(ArrayList<SDKConfigInfo> resultList) {
        this.resultList = resultList;
    }

    public class SDKConfigInfo {

        @SerializedName("appId")
        private String appId;

        /**
         * configParams and sdkInitParams are plain strings, so the server must send them as JSON
         * strings; an object or array value at these keys makes Gson fail the whole parse, and any
         * structure inside the string is left to the reader.
         */
        @SerializedName("configParams")
        private String configParams;

        @SerializedName("createBy")
        private String createBy;

        /**
         * Declared as long, so a missing createTime reads as 0 rather than null, and a fractional
         * value or one beyond the long range fails parsing.
         */
        @SerializedName("createTime")
        private long createTime;

        @SerializedName("icon")
        private String icon;

        @SerializedName("id")
        private String id;

        @SerializedName("platform")
        private String platform;

        @SerializedName("scope")
        private String scope;

        @SerializedName("sdkInitParams")
        private String sdkInitParams;

        /**
         * status is kept as text, so comparisons must be made against string values, not numbers.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("thirdName")
        private String thirdName;

        @SerializedName("thirdType")
        private String thirdType;

        @SerializedName("updateBy")
        private String updateBy;

        /**
         * Same rule as createTime: an absent key leaves 0.
         */
        @SerializedName("updateTime")
        private long updateTime;

        /**
         * The getters and setters only read and write the field, with no checks or copying.
         */
        public String getAppId() {
            return appId;
        }

        public String getConfigParams() {
            return configParams;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getPlatform() {
            return platform;
        }

        public String getScope() {
            return scope;
        }

        public String getSdkInitParams() {
            return sdkInitParams;
        }

        public String getStatus() {
            return status;
        }

        public String getThirdName() {
            return thirdName;
        }

        public String getThirdType() {
            return thirdType;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setConfigParams(String configParams) {
            this.configParams = configParams;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setSdkInitParams(String sdkInitParams) {
            this.sdkInitParams = sdkInitParams;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }

        public void setThirdType(String thirdType) {
            this.thirdType = thirdType;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Nine string settings, each bound to the JSON key of the same name; since none is a
     * primitive, every absent key reads back as null.
     */
    public class SDKParams {

        @SerializedName("appKey")
        private String appKey;

        @SerializedName("appSecret")
        private String appSecret;

        @SerializedName("appName")
        private String appName;

        @SerializedName("appScheme")
        private String appScheme;

        @SerializedName("interfaceDomain")
        private String interfaceDomain;

        @SerializedName("insideApp")
        private String insideApp;

        @SerializedName("logoUrl")
        private String logoUrl;

        @SerializedName("navColor")
        private String navColor;

        @SerializedName("titleColor")
        private String titleColor;

        public String getAppKey() {
            return appKey;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppScheme() {
            return appScheme;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getInsideApp() {
            return insideApp;
        }

        public String getInterfaceDomain() {
            return interfaceDomain;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getNavColor() {
            return navColor;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppScheme(String appScheme) {
            this.appScheme = appScheme;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setInsideApp(String insideApp) {
            this.insideApp = insideApp;
        }

        public void setInterfaceDomain(String interfaceDomain) {
            this.interfaceDomain = interfaceDomain;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setNavColor(String navColor) {
            this.navColor = navColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }
    }
}
