/*
 * Request body carrying one scanned login QR code string under the key qrCode.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class ScanLoginBean {
    @SerializedName("qrCode")
    public String qrCode;

    public ScanLoginBean(String qrCode) {
        this.qrCode = qrCode;
    }
}
