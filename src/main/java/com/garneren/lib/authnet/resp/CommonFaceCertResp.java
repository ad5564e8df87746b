/*
 * The answer of UserBizV2.commonFaceAuth; Gson fills operationCode from the JSON key of that name.
 */
package com.garneren.lib.authnet.resp;

import com.google.gson.annotations.SerializedName;

public class CommonFaceCertResp {
    @SerializedName("operationCode")
    private String operationCode;

    public String getOperationCode() {
        return operationCode;
    }
}
