/*
 * Holds a login reply as a result string plus an error message.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

//登录结果
public class ScanLoginResp {
    @SerializedName("loginResult")
    public String loginResult;
    @SerializedName("errorMessage")
    public String errorMessage;



}
