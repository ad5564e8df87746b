/*
 * The body of UserBizV2.legalCertificationQrCode: the V2 base fields plus qrSerialNum, without the
 * operationCode the enterprise QR body carries.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class LegalFaceCertByQrCodeV2Param extends BaseV2Param {
    @SerializedName("qrSerialNum")
    public String qrSerialNum;

    public LegalFaceCertByQrCodeV2Param(String imageData, String imageToken, String qrSerialNum) {
        super(imageData, imageToken);
        this.qrSerialNum = qrSerialNum;
    }
}
