/*
 * Gson-mapped wallet payment request of merchant number and total amount. The amount is a string,
 * so its format is whatever the caller passes.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class WalletPayBean {
    @SerializedName("totalAmount")
    public String totalAmount;//金额
    @SerializedName("mid")
    public String mid;//商户号

    /**
     * The merchant number comes first here, unlike the field order.
     */
    public WalletPayBean(String mid,String totalAmount) {
        this.mid = mid;
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
