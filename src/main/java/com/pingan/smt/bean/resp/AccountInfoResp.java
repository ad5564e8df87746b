/*
 * Holds a parsed JSON reply whose data object carries the is_exist flag and the balance, both kept
 * as strings.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class AccountInfoResp {

    public class DataInfo {
        @SerializedName("is_exist")
        public String is_exist;
        @SerializedName("balance")
        public String balance;
    }

    @SerializedName("data")
    public DataInfo data;



}
