/*
 * Gson-mapped pair of channel and channel-type strings used as parameters for feedback requests.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class FeedBackParams {

    /**
     * 渠道
     */
    @SerializedName("channel")
    public String channel;
    /**
     * 渠道类型
     */
    @SerializedName("channelType")
    public String channelType;
}
