/*
 * Request parameters for a selected company authorization: app id, company data object, token,
 * update time and user data type.
 */
package com.pingan.smt.bean.req;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.company.resp.CompanyInfoResp;

public class CompanyAuthSelectRequestCodeParam {
    @SerializedName("appId")
    public String appId;
    @SerializedName("authData")
    public CompanyInfoResp authData;
    @SerializedName("token")
    public String token;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("userDataType")
    public String userDataType;

    /**
     * Renders the whole object as JSON, including the nested company data. It builds a new Gson
     * instance on every call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
