/*
 * The body of the face login, UserBizV2.getTicketByFace: the V2 base fields plus the mobile number
 * given.
 */
package com.garneren.lib.authnet.params;

import com.google.gson.annotations.SerializedName;

public class GetTicketByFaceV2Param extends BaseV2Param {
    @SerializedName("mobile")
    public String mobile;

    public GetTicketByFaceV2Param(String imageData, String imageToken, String mobile) {
        super(imageData, imageToken);
        this.mobile = mobile;
    }
}
