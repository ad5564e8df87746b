package com.garneren.business.mine.resp;

import com.google.gson.annotations.SerializedName;

/** The answer to a head-image upload: the image's address. */
public class UploadHeadImgResp {
    @SerializedName("headImg")
    public String headImg;
}
