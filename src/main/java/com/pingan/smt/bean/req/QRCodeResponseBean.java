/*
 * Response whose data field is the raw QR string to render. success is a boolean, while code and
 * count stay strings.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class QRCodeResponseBean {
    @SerializedName("code")
    public String code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("count")
    public String count;

    /**
     * QR码，直接生成二维码给客户
     */
    @SerializedName("data")
    public String data;

}
