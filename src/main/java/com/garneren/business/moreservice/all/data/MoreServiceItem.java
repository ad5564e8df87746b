package com.garneren.business.moreservice.all.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One service of the user's own list: its icon, title, address to open and identifier. */
public class MoreServiceItem implements Serializable {
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("clickUrl")
    public String clickUrl;
    @SerializedName("identifier")
    public String identifier;
}
