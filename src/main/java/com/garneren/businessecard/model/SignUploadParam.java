/*
 * Upload body for both signing result endpoints. uploadResultOfSignCard sets only callbackData, so
 * name and si_no go out null.
 */
package com.garneren.businessecard.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上传签约信息参数
 */
public class SignUploadParam {

    @SerializedName("name")
    public String name;

    @SerializedName("si_no")
    public String si_no;

    public SignBean getCallbackData() {
        return callbackData;
    }

    public void setCallbackData(SignBean callbackData) {
        this.callbackData = callbackData;
    }

    /**
     * Written as a nested JSON object under callback_json, not as a string.
     */
    @SerializedName("callback_json")
    SignBean callbackData;


}
