/*
 * Holds a JSON reply whose data member is a single string, read as it arrives.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class AccountPayIdResp {
    @SerializedName("data")
    public String data;

}
