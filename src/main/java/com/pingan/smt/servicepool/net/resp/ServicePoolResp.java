package com.pingan.smt.servicepool.net.resp;

import com.google.gson.annotations.SerializedName;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;

import java.util.List;

/** The service pool from the server (or the bundled seed): services to keep, identifiers to drop, its version and size. */
public class ServicePoolResp {
    @SerializedName("serviceList")
    public List<ServicePoolBean> serviceList;
    @SerializedName("deServiceList")
    public List<String> deServiceList;
    @SerializedName("serviceVersion")
    public String serviceVersion;
    @SerializedName("count")
    public String count;
}
