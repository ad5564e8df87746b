package com.pingan.smt.servicepool.net.params;

import com.google.gson.annotations.SerializedName;

/** The service pool request: this client's type ("2" Android), app version and the pool version it holds. */
public class ServicePoolParam {
    @SerializedName("appType")
    public String appType;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("serviceVersion")
    public String serviceVersion;

    public ServicePoolParam(String appType, String appVersion, String serviceVersion) {
        this.appType = appType;
        this.appVersion = appVersion;
        this.serviceVersion = serviceVersion;
    }
}
