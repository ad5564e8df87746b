package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

/** The SDK verification answer: status "1" passes, anything else refuses. */
public class SdkAuthResp {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
