/*
 * Gson request body with seven string fields; each JSON key matches its Java field name, so
 * renaming a field in Java leaves the key unchanged.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class CommitRegisterParams {

    @SerializedName("catalogId")
    public String catalogId;
    /**
     * A single String, so it carries one image URL value.
     */
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("licenseName")
    public String licenseName; //证照名
    @SerializedName("holder")
    public String holder; //持有人
    @SerializedName("licenseNumber")
    public String licenseNumber; //证书编码
    @SerializedName("dataSource")
    public String dataSource; //数据来源编码
    @SerializedName("phone")
    public String phone; //预留手机号
}
