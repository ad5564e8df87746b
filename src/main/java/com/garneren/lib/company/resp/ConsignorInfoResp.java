/*
 * Consignor and enterprise details parsed from JSON that also serve as rows in a multi-type list.
 * getItemType returns the type field to choose the row's view type. The extra constructors build
 * rows locally that have only a type, a name or a legal representative.
 */
package com.garneren.lib.company.resp;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ConsignorInfoResp implements MultiItemEntity {

    @SerializedName("entrustId")
    public String entrustId;
    @SerializedName("idNo")
    public String idNo;
    @SerializedName("entrustName")
    public String entrustName;
    @SerializedName("legalType")
    public String legalType;
    @SerializedName("enterpriseName")
    public String enterpriseName;
    @SerializedName("legalRepresentative")
    public String legalRepresentative;
    @SerializedName("principalPhone")
    public String principalPhone;
    @SerializedName("principalName")
    public String principalName;
    @SerializedName("principalId")
    public String principalId;
    /**
     * This field is mapped to the "type" JSON key, so a value present in the response replaces
     * whatever the constructor set.
     */
    @SerializedName("type")
    public int type;

    @Override
    public int getItemType() {
        return type;
    }

    public ConsignorInfoResp(int type) {
        this.type = type;
    }

    /**
     * Gson uses this constructor when parsing, so a response with no "type" key yields 2003.
     */
    public ConsignorInfoResp() {
        this.type = 2003;
    }

    public ConsignorInfoResp(int type, String enterpriseName) {
        this.type = type;
        this.enterpriseName = enterpriseName;
    }

    public ConsignorInfoResp(String enterpriseName, String legalRepresentative, int type) {
        this.enterpriseName = enterpriseName;
        this.legalRepresentative = legalRepresentative;
        this.type = type;
    }
}
