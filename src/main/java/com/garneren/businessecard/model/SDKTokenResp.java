/*
 * Token returned by the backend, which EsscCardManager appends to the SDK page URL.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 电子社保卡sdk token
 */
public class SDKTokenResp {

    @SerializedName("token")
    public String token;
    @SerializedName("channel_no")
    public String channel_no;

}
