/*
 * Gson response describing a company binding record with legal representative details and review
 * status; it is Serializable, so instances can go through Java serialization.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyInfoResp implements Serializable {
    /**
     * Declares no serialVersionUID, so Java computes one; adding or changing fields stops older
     * serialized copies from being read.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("enterpriseName")
    public String enterpriseName; //绑定的企业名称
    @SerializedName("creditCode")
    public String creditCode;//绑定的企业社会统一信用代码证
    @SerializedName("legalRepresentative")
    public String legalRepresentative; //法定代表人/负责人姓名
    @SerializedName("legalRepresentativeId")
    public String legalRepresentativeId;  // 法定代表人/负责人证件号码
    @SerializedName("legalType")
    public String legalType; // 法定代表人/负责人证件类型
    /**
     * Status is a string, so compare it with "0", "1" and "2" as text, not as ints.
     */
    @SerializedName("status")
    public String status; //状态 0:待审核 1：驳回 2 通过
    @SerializedName("updateTime")
    public String updateTime; //更新日期
    @SerializedName("createTime")
    public String createTime; //创建日期
}
