/*
 * Enterprise record parsed from JSON that also serves as a multi-type list row through
 * MultiItemEntity. getItemType returns the type field, which sets the row's view type.
 * Serializable lets whole instances be written out as objects.
 */
package com.garneren.lib.company.resp;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CompanyInfoResp implements MultiItemEntity, Serializable {


    @SerializedName("legalType")
    public String legalType;
    /**
     * Gson builds instances through the no-arg constructor, so this initializer makes 1002 the
     * type whenever the JSON has no "type" key.
     */
    @SerializedName("type")
    public int type = 1002;
    @SerializedName("enterpriseName")
    public String enterpriseName;


    @SerializedName("id")
    public int id;
    @SerializedName("creditCode")
    public String creditCode;
    @SerializedName("legalRepresentativeId")
    public String legalRepresentativeId;
    @SerializedName("legalRepresentative")
    public String legalRepresentative;
    @SerializedName("status")
    public String status;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("updateTime")
    public String updateTime;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Builds a row that has only a type and a name, with every other field left null or 0.
     */
    public CompanyInfoResp(int type, String enterpriseName) {
        this.type = type;
        this.enterpriseName = enterpriseName;
    }

    public CompanyInfoResp() {
    }
}
