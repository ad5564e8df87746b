/*
 * A Gson body whose fields map one to one onto the JSON keys named in @SerializedName. The
 * constructor takes all seven values in field order and, unlike BaseV2Param, fills in no defaults,
 * so plat and imageType also come from the caller.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

/** A business-code face check with the image as base64 text. */
public class Base64AuthParam {
    /**
     * The key is image, not imageData as in the V2 bodies.
     */
    @SerializedName("image")
    public String image;
    @SerializedName("plat")
    public String plat;
    @SerializedName("version")
    public String version;
    @SerializedName("openId")
    public String openId;
    @SerializedName("terminalType")
    public String terminalType;
    @SerializedName("businessCode")
    public String businessCode;
    @SerializedName("imageType")
    public String imageType;

    public Base64AuthParam(String image, String plat, String version, String openId, String terminalType,
                           String businessCode, String imageType) {
        this.image = image;
        this.plat = plat;
        this.version = version;
        this.openId = openId;
        this.terminalType = terminalType;
        this.businessCode = businessCode;
        this.imageType = imageType;
    }
}
