/*
 * Holds an address, its abbreviation and coordinates, keeping longitude and latitude as strings
 * just as received.
 */
package com.garneren.lib.company.resp;

import com.google.gson.annotations.SerializedName;

public class BreakfastResp {

    @SerializedName("addr")
    public String addr;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("abbreviation")
    public String abbreviation;


}
