/*
 * Body for the SDK token request. It carries only tokenType, which holds "0" or "1" as chosen by
 * EsscCardManager.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 电子社保卡sdk token获取参数
 */
public class SDKTokenParam {
    @SerializedName("tokenType")
    String tokenType;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
