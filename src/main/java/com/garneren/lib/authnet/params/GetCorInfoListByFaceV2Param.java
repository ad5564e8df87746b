/*
 * The body of UserBizV2.getCorInfoListByFace: the V2 base fields plus cardNo; that caller then
 * overwrites the inherited appId.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class GetCorInfoListByFaceV2Param extends BaseV2Param {
    @SerializedName("cardNo")
    public String cardNo;

    public GetCorInfoListByFaceV2Param(String imageData, String imageToken, String cardNo) {
        super(imageData, imageToken);
        this.cardNo = cardNo;
    }
}
