/*
 * Holds an account-opening reply reduced to a result string and its message.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class OpenAccountResp  {
    //结果
    @SerializedName("result")
    public String result;
    //提示信息
    @SerializedName("msg")
    public String msg;
}
