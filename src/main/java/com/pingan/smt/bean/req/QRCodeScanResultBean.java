/*
 * Request body sending one dynamic code under qr_code to fetch its scan details.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class QRCodeScanResultBean {
    /**
     * 动态码
     */
    @SerializedName("qr_code")
    public String qr_code;

    public QRCodeScanResultBean(String qrcode) {
        this.qr_code = qrcode;
    }
}
