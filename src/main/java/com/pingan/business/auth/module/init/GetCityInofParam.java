/*
 * Gson writes the two public fields under the keys appId and timestamp. The constructor sets both
 * of them.
 */
package com.pingan.business.auth.module.init;

import com.google.gson.annotations.SerializedName;

public class GetCityInofParam {

    @SerializedName("appId")
    public String appId;

    @SerializedName("timestamp")
    public String timestamp;

    public GetCityInofParam(String appId, String timestamp) {
        this.appId = appId;
        this.timestamp = timestamp;
    }
}
