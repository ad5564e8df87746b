/*
 * Request body with one key, appId, which Gson writes from the public field.
 */
package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

public class GetSaltParam {
    @SerializedName("appId")
    public String appId;

    public GetSaltParam(String appId) {
        this.appId = appId;
    }
}
