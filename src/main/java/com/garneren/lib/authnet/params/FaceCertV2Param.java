/*
 * The body of UserBizV2.faceCertV2: the V2 base fields plus businessCode, the only field that
 * differs between checks on that one path.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class FaceCertV2Param extends BaseV2Param {
    @SerializedName("businessCode")
    public String businessCode;

    public FaceCertV2Param(String imageData, String imageToken, String businessCode) {
        super(imageData, imageToken);
        this.businessCode = businessCode;
    }
}
