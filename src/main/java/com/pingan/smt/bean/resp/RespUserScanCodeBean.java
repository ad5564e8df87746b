/*
 * Holds the details a scan returns: the requesting channel's id, name and picture, the requesting
 * user's id and name, and the authorization type and number.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class RespUserScanCodeBean {
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("channelName")
    public String channelName;
    @SerializedName("authReqUserId")
    public String authReqUserId;
    @SerializedName("authReqUserName")
    public String authReqUserName;
    @SerializedName("channelPic")
    public String channelPic;
    @SerializedName("authType")
    public String authType;
    @SerializedName("authNo")
    public String authNo;
}
