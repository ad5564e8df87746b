/*
 * The body of UserBizV2.corQrCodeCertByFace: BaseV2Param's app, device and image fields plus
 * operationCode and qrSerialNum, each sent under its own name.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class CorFaceCertByQrCodeV2Param extends BaseV2Param {
    @SerializedName("operationCode")
    public String operationCode;
    @SerializedName("qrSerialNum")
    public String qrSerialNum;

    public CorFaceCertByQrCodeV2Param(String imageData, String imageToken, String operationCode, String qrSerialNum) {
        super(imageData, imageToken);
        this.operationCode = operationCode;
        this.qrSerialNum = qrSerialNum;
    }
}
