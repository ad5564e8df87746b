/*
 * Gson-mapped banner entry with an id, picture URL, click-through URL, picture name and service
 * id. Value equality covers all five fields, so two entries match only when every field matches.
 */
package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerBean implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("picUrl")
    private String picUrl;


    @SerializedName("picSkipUrl")
    private String picSkipUrl;
    @SerializedName("picName")
    private String picName;

    @SerializedName("serviceId")
    private String serviceId;

    public long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicSkipUrl() {
        return picSkipUrl;
    }

    public void setPicSkipUrl(String picSkipUrl) {
        this.picSkipUrl = picSkipUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so a subclass instance never equals a BannerBean.
        if (o == null || getClass() != o.getClass()) return false;

        BannerBean that = (BannerBean) o;

        if (id != that.id) return false;
        // Each string field is compared null-safely: two nulls count as equal, but null and a
        // value do not.
        if (picUrl != null ? !picUrl.equals(that.picUrl) : that.picUrl != null) return false;
        if (picSkipUrl != null ? !picSkipUrl.equals(that.picSkipUrl) : that.picSkipUrl != null)
            return false;
        if (picName != null ? !picName.equals(that.picName) : that.picName != null) return false;
        return serviceId != null ? serviceId.equals(that.serviceId) : that.serviceId == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, so id 1 and id 2^32
        // both give 1. Each field is then mixed in with multiplier 31, using 0 for null, matching
        // the fields that equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        result = 31 * result + (picSkipUrl != null ? picSkipUrl.hashCode() : 0);
        result = 31 * result + (picName != null ? picName.hashCode() : 0);
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        return result;
    }
}
