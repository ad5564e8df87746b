/*
 * Wraps any reply in a code, a message, a msg and a payload of type T.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class TzBaseV2Resp<T> {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String  message;
    @SerializedName("data")
    public T data;
    @SerializedName("msg")
    public String  msg;


    @Override
    public String toString() {
        // Prints data through its own toString; for example, code "0", message "ok" and null msg
        // and data give BaseResp{code=0, message='ok', msg='null', data=null}.
        return "BaseResp{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
