/*
 * Gson response holding QR code text together with the card name and a description.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

public class EcardQRCode {

    @SerializedName("qrCode")
    public String qrCode; //二维码
    @SerializedName("name")
    public String name;//证照名称
    @SerializedName("dec")
    public String dec; //描述

}
