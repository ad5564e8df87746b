/*
 * The body of UserBizV2.pinganFaceCertFromRegist: the V2 base fields plus card number, card type,
 * name and operationalCode, each taken as given. The key is operationalCode, not operationCode as
 * in the QR bodies.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class FaceRegistV2Param extends BaseV2Param {
    @SerializedName("cardNo")
    public String cardNo;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("name")
    public String name;
    @SerializedName("operationalCode")
    public String operationalCode;

    public FaceRegistV2Param(String imageData, String imageToken, String cardNo, String cardType, String name, String operationalCode) {
        super(imageData, imageToken);
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.name = name;
        this.operationalCode = operationalCode;
    }
}
