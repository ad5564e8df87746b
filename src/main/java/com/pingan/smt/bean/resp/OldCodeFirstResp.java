/*
 * Holds two string flags from a JSON reply, isFirst and isExist.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class OldCodeFirstResp {
    @SerializedName("isFirst")
    public String isFirst;
    @SerializedName("isExist")
    public String isExist;  //是否存在
}
