/*
 * Signing result as a flat set of string fields. Each field is serialized under the key named in
 * its SerializedName annotation. EsscClient builds it with fastjson from the caller's JSON string,
 * matching keys through these setters. It then nests it into SignUploadParam, where Gson writes it
 * out under the same keys. No field is checked or converted, so dates, flags and levels stay as
 * the strings received.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every key here equals its field name, so fastjson's setter-based binding and Gson's
 * annotation-based naming read and write the same JSON.
 */
public class SignBean {
    //	码
    @SerializedName("aab301")
    private String aab301;

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    //			身份证号
    @SerializedName("aac002")
    private String aac002;

    public String getAac002() {
        return aac002;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

    /**
     * Carried as a plain string under the key shown, with no comment or check attached.
     */
    @SerializedName("aac003")
    private String aac003;

    public String getAac003() {
        return aac003;
    }

    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }

    //			签发卡类型0表示社会保险社签发的电子社保卡，1为银行签发
    @SerializedName("actionType")
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    //			req_序列号
    @SerializedName("busiSeq")
    private String busiSeq;

    public String getBusiSeq() {
        return busiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    //			SUCCESS：成功 ERROR：失败
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    //			社保卡号
    @SerializedName("signNo")
    private String signNo;

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    //			SDK生成的token
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    //			生效日期
    @SerializedName("signDate")
    private String signDate;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    //			失效日期
    @SerializedName("validDate")
    private String validDate;

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    //签约等级
    @SerializedName("signLevel")
    private String signLevel;

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    /**
     * Copied straight through from the parsed JSON to the upload body like the other fields.
     */
    @SerializedName("qrcodePay")
    private String qrcodePay;

    public String getQrcodePay() {
        return qrcodePay;
    }

    public void setQrcodePay(String qrcodePay) {
        this.qrcodePay = qrcodePay;
    }
}
