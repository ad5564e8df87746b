package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

/** The place a page asks PASC.app.openLocation to show: GCJ-02 coordinates, its name and address. */
public class MapOpenBean {
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
}
