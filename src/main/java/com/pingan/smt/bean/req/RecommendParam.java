/*
 * Request parameters for recommendations: app type, app version and user type, set together by the
 * constructor in that order.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class RecommendParam {

    @SerializedName("appType")
    public String appType;

    /**
     * APP版本号
     */
    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("userType")
    public String userType;

    public RecommendParam(String appType, String appVersion, String userType) {
        this.appType = appType;
        this.appVersion = appVersion;
        this.userType = userType;
    }
}
