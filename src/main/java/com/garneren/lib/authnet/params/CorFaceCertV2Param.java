/*
 * The body of UserBizV2.legalMobileCertification: the V2 base fields plus corId, set once in the
 * constructor.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class CorFaceCertV2Param extends BaseV2Param {
    @SerializedName("corId")
    public String corId;

    public CorFaceCertV2Param(String imageData, String imageToken, String corId) {
        super(imageData, imageToken);
        this.corId = corId;
    }
}
