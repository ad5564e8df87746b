/*
 * User details returned when a principal is validated, all held as strings: login and nick names,
 * id, avatar, ID card, real name, status and mobile number.
 */
package com.garneren.lib.company.resp;

import com.google.gson.annotations.SerializedName;

public class ValidPrincipalResp {

    @SerializedName("loginName")
    public String loginName;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("userId")
    public String userId;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("userName")
    public String userName;
    @SerializedName("status")
    public String status;
    @SerializedName("mobileNo")
    public String mobileNo;
}
