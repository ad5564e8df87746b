/*
 * Describes one shortcut parsed from JSON: its id, name, icon, type and target URL, plus three
 * string flags for whether it needs a login, a certificate or a company. The fields are public and
 * the getters and setters only read and write them, so both styles of access see the same state.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class ShortCutsItem {
    /**
     * The three need* flags are strings exactly as sent, not booleans, so callers must compare
     * them as text.
     */
    @SerializedName("needCert")
    public String needCert;
    @SerializedName("needCompany")
    public String needCompany;
    @SerializedName("needLogin")
    public String needLogin;
    @SerializedName("shortCutIcon")
    public String shortCutIcon;
    @SerializedName("shortCutId")
    public String shortCutId;
    @SerializedName("shortCutName")
    public String shortCutName;
    @SerializedName("shortCutType")
    public String shortCutType;
    @SerializedName("shortCutUrl")
    public String shortCutUrl;

    /**
     * Returns the raw flag, which is null when the key was absent from the JSON.
     */
    public String getNeedCert() {
        return needCert;
    }

    public String getNeedCompany() {
        return needCompany;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getShortCutIcon() {
        return shortCutIcon;
    }

    /**
     * The id is text as received, and no uniqueness is checked here.
     */
    public String getShortCutId() {
        return shortCutId;
    }

    public String getShortCutName() {
        return shortCutName;
    }

    public String getShortCutType() {
        return shortCutType;
    }

    public String getShortCutUrl() {
        return shortCutUrl;
    }

    /**
     * Setters overwrite the field with no checks, so null or empty values are stored as given.
     */
    public void setNeedCert(String needCert) {
        this.needCert = needCert;
    }

    public void setNeedCompany(String needCompany) {
        this.needCompany = needCompany;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setShortCutIcon(String shortCutIcon) {
        this.shortCutIcon = shortCutIcon;
    }

    public void setShortCutId(String shortCutId) {
        this.shortCutId = shortCutId;
    }

    public void setShortCutName(String shortCutName) {
        this.shortCutName = shortCutName;
    }

    public void setShortCutType(String shortCutType) {
        this.shortCutType = shortCutType;
    }

    public void setShortCutUrl(String shortCutUrl) {
        this.shortCutUrl = shortCutUrl;
    }
}
