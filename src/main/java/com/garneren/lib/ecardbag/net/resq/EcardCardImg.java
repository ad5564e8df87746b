/*
 * Gson response carrying a card's front and back images as Base64 text, together with their image
 * format.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

public class EcardCardImg {
    @SerializedName("frontImageBase64Code")
    public String frontImageBase64Code; //正面图片
    @SerializedName("backImageBase64Code")
    public String backImageBase64Code; // 背面图片
    @SerializedName("imageFormat")
    public String imageFormat; //图片格式
}
