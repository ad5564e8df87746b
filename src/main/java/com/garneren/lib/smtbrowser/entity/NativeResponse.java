package com.garneren.lib.smtbrowser.entity;

import com.google.gson.annotations.SerializedName;

/** The answer a behavior gives the page: code 0 is success. */
public class NativeResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Object data;
}
