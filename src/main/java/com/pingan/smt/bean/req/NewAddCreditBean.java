/*
 * Top-up request body with the same four fields and JSON keys as AddCreditBean: ID card, payment
 * channel, amount and card number.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class NewAddCreditBean {
    /**
     * 身份证
     */
    @SerializedName("cert_no")
    public String cert_no;

    /**
     * 支付渠道
     */
    @SerializedName("pay_channel")
    public String pay_channel;


    /**
     * 充值金额
     */
    @SerializedName("tr_amt")
    public String tr_amt;

    /**
     * 支付卡号
     */
    @SerializedName("pay_card_no")
    public String pay_card_no;

    /**
     * Stores the arguments in order with no checks. By default Gson drops any field left null.
     */
    public NewAddCreditBean(String certNo, String payChannel, String amt, String cardNo) {
        this.cert_no = certNo;
        this.pay_channel = payChannel;
        this.tr_amt = amt;
        this.pay_card_no = cardNo;
    }
}
