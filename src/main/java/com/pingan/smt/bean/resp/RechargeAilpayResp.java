/*
 * Holds a recharge reply with result and msg at the top level. Under data it carries the order ids
 * and the fields a payment client needs to start paying, such as the app and partner ids, prepay
 * id, timestamp, nonce and sign.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class RechargeAilpayResp {

    public class DataInfo {
        @SerializedName("order_id")
        public String  order_id;
        @SerializedName("out_order_id")
        public String  out_order_id;
        @SerializedName("app_id")
        public String  app_id;
        @SerializedName("partner_id")
        public String  partner_id;
        @SerializedName("prepay_id")
        public String  prepay_id;
        @SerializedName("timestamp")
        public String  timestamp;
        @SerializedName("nonce_str")
        public String  nonce_str;
        @SerializedName("sign")
        public String  sign;
        /**
         * The JSON key is packageX itself, so a reply that sends the key as package leaves this
         * field null.
         */
        @SerializedName("packageX")
        public String  packageX;
        @SerializedName("msgType")
        public String  msgType;
        @SerializedName("miniuser")
        public String  miniuser;
        @SerializedName("minipath")
        public String  minipath;
        @SerializedName("appScheme")
        public String  appScheme;

    }

    //结果
    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public DataInfo data;
    @SerializedName("msg")
    public String msg;

}
