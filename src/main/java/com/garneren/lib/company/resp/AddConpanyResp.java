/*
 * Response envelope parsed from JSON, with code, message and a boolean data flag.
 */
package com.garneren.lib.company.resp;

import com.google.gson.annotations.SerializedName;

public class AddConpanyResp {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public boolean data;
}
