/*
 * Request body carrying only an ID card number, sent under the JSON key cert_no.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class AccountInfoBean {

    /**
     * 身份证
     */
    @SerializedName("cert_no")
    public String cert_no;

    public AccountInfoBean(String certNo) {
        this.cert_no = certNo;
    }
}
