package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

/** The SDK verification request: the app id, the package, the signing certificate's SHA1 and the signature. */
public class SdkAuthParam {
    @SerializedName("appId")
    public String appId;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("ts")
    public String ts;
    @SerializedName("sign")
    public String sign;

    public SdkAuthParam(String appId, String requestId, String ts, String sign) {
        this.appId = appId;
        this.requestId = requestId;
        this.ts = ts;
        this.sign = sign;
    }
}
