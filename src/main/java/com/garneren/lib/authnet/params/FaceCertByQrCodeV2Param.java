/*
 * The body of UserBizV2.qrCodeCertByFace: the V2 base fields plus the operationCode the caller
 * passes through unchanged.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class FaceCertByQrCodeV2Param extends BaseV2Param {
    @SerializedName("operationCode")
    public String operationCode;

    public FaceCertByQrCodeV2Param(String imageData, String imageToken, String operationCode) {
        super(imageData, imageToken);
        this.operationCode = operationCode;
    }
}
