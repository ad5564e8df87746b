/*
 * Request body with one key, appId, which Gson writes from the public field.
 */
package com.pingan.business.auth.module.init;

import com.google.gson.annotations.SerializedName;

public class GetUrlParam {

    @SerializedName("appId")
    public String appId;

    public GetUrlParam(String appId) {
        this.appId = appId;
    }
}
