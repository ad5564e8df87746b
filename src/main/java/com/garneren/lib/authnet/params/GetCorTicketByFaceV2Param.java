/*
 * The body of UserBizV2.getCorTicketByFace: the V2 base fields plus corId and handlerId. Both are
 * strings in that order, so swapped arguments send each value under the other's key.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class GetCorTicketByFaceV2Param extends BaseV2Param {
    @SerializedName("corId")
    public String corId;
    @SerializedName("handlerId")
    public String handlerId;

    public GetCorTicketByFaceV2Param(String imageData, String imageToken, String corId, String handlerId) {
        super(imageData, imageToken);
        this.corId = corId;
        this.handlerId = handlerId;
    }
}
