/*
 * Gson request body reporting a problem with one certificate: its ID, a free-text remark, image
 * URL text, the data source code and a phone number.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class ErrorRecoveryParams {
    @SerializedName("certificateId")
    public String certificateId; // 证照ID ✔
    @SerializedName("remark")
    public String remark; // 异常说明
    @SerializedName("imgUrl")
    public String imgUrl; // 图片URL集合
    @SerializedName("dataSource")
    public String dataSource; //数据来源编码
    @SerializedName("phone")
    public String phone; //预留手机号
}
