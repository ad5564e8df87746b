/*
 * Account-opening request body holding the ID card number, name, mobile number and ID validity end
 * date, all as strings.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

/**
 * 开户
 */
public class OpenAccountBean {

    /**
     * 身份证
     */
    @SerializedName("cert_no")
    public String cert_no;

    /**
     * 姓名
     */
    @SerializedName("name")
    public String name;

    /**
     * 手机号
     */
    @SerializedName("mobile")
    public String mobile;

    /**
     * 证件有效期
     */
    @SerializedName("vaild_end")
    public String vaild_end;

    /**
     * The fourth argument fills vaild_end. That key spelling is exactly what goes into the JSON.
     */
    public OpenAccountBean(String certNo, String name, String mobile, String vaildEnd) {
        this.cert_no = certNo;
        this.name = name;
        this.mobile = mobile;
        this.vaild_end = vaildEnd;
    }
}
