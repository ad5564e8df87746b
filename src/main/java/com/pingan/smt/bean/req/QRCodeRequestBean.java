/*
 * Request body for a QR code: device code, token, GPS coordinate string, and device model and
 * maker.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class QRCodeRequestBean {

    @SerializedName("deviceCode")
    public String deviceCode;

    @SerializedName("tztToken")
    public String tztToken;

    @SerializedName("gps")
    public String gps; //坐标

    @SerializedName("deviceName")
    public String deviceName;//设备型号厂商


}
