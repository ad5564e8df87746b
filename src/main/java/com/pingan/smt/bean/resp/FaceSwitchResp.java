/*
 * Holds a switch reply: a status string and a version code, both kept as text.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class FaceSwitchResp {
    @SerializedName("status")
    public String status;
    @SerializedName("versionCode")
    public String versionCode;
}
