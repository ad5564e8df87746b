package com.garneren.lib.net.resp;

import com.google.gson.annotations.SerializedName;

/** The gateway's answer: a code ("200" is success), its message and the data. */
public class BaseResp<T> {
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;
}
