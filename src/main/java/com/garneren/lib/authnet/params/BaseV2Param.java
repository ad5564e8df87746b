package com.garneren.lib.authnet.params;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.pingan.lib.platform.user.UrlConstants;

/** The body of a V2 face request: the app, the device, and the face image (base64 JPEG) with its liveness token. */
public class BaseV2Param {
    @SerializedName("appId")
    public String appId = UrlConstants.appId;
    @SerializedName("terminalType")
    public String terminalType = Build.MODEL;
    @SerializedName("plat")
    public String plat = "2";
    @SerializedName("version")
    public String version = Build.VERSION.RELEASE;
    @SerializedName("imageType")
    public String imageType = "jpeg";
    @SerializedName("imageData")
    public String imageData;
    @SerializedName("imageToken")
    public String imageToken;

    public BaseV2Param(String imageData, String imageToken) {
        this.imageData = imageData;
        this.imageToken = imageToken;
    }
}
