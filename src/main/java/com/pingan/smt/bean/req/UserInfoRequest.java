/*
 * Serializable request holding an open id and an app number. Both are sent under the same names
 * and set together by the constructor.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoRequest implements Serializable {
    //openId和appNo
    @SerializedName("openId")
    public String openId;

    @SerializedName("appNo")
    public String appNo;

    public UserInfoRequest(String openId, String appNo) {
        this.openId = openId;
        this.appNo = appNo;
    }
}
