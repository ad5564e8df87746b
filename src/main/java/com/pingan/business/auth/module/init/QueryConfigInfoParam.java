/*
 * Gson serializes this request body for queryThirdConfigInfo to appId, timestamp and requestId;
 * the constructor takes requestId before timestamp, which is not the field order.
 */
package com.pingan.business.auth.module.init;

import com.google.gson.annotations.SerializedName;

public class QueryConfigInfoParam {

    @SerializedName("appId")
    public String appId;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("requestId")
    public String requestId;

    public QueryConfigInfoParam(String appId, String requestId, String timestamp) {
        this.appId = appId;
        this.requestId = requestId;
        this.timestamp = timestamp;
    }
}
