/*
 * Gson-mapped response describing a QR-code authorization request. AuthActivity receives it as the
 * serializable "qrcode" extra.
 */
package com.garneren.loginauth.bean.rep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespAuthQrCodeBean implements Serializable {

    @SerializedName("authCode")
    public String authCode;

    @SerializedName("appId")
    public String appId;

    @SerializedName("type")
    public String type;

    @SerializedName("needLogin")
    public String needLogin;

    @SerializedName("needCert")
    public String needCert;

}
