/*
 * Holds a recharge reply with result and msg, and under data the order id and the tn value
 * returned with it.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class RechargeUnionResp  {

    public class DataInfo {
        @SerializedName("order_id")
        public String  order_id;
        @SerializedName("tn")
        public String  tn;

    }

    //结果
    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public DataInfo data;
    @SerializedName("msg")
    public String msg;
}
