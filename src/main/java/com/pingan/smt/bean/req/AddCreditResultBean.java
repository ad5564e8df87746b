/*
 * Request body naming the order id whose top-up result is queried, sent as order_id.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class AddCreditResultBean {
    /**
     * 订单号
     */
    @SerializedName("order_id")
    public String order_id;

    public AddCreditResultBean(String orderId) {
        this.order_id = orderId;
    }
}
