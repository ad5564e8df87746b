/*
 * Sign result from either result endpoint. Flag, card number and level are all left as unparsed
 * strings.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 电子社保卡激活结果返回数据
 */
public class SignCardResp {
    @SerializedName("signFlag")
    public String signFlag;
    @SerializedName("signNo")
    public String signNo;
    @SerializedName("signLevel")
    public String signLevel;
}
