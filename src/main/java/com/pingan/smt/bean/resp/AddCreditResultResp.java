/*
 * Holds a top-up reply: a result string and a message at the top level, with the recharge state
 * nested under data.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class AddCreditResultResp {

    public class DataInfo {
        //充值状态
        @SerializedName("recharge_state")
        public String recharge_state;

    }

    //结果
    @SerializedName("result")
    public String result;
    /**
     * Stays null when the reply has no data object.
     */
    @SerializedName("data")
    public DataInfo data;
    @SerializedName("msg")
    public String msg;

}
