/*
 * Holds one typed group of nearby places: a type code, its description and a list of items. Each
 * item has a short name, a contact, a phone, an address and coordinates.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespNearLiftBean {
    @SerializedName("type")
    public String type;
    @SerializedName("typeDesc")
    public String typeDesc;
    @SerializedName("items")
    public List<Items> items;

    public static class Items{
        @SerializedName("abbreviation")
        public String abbreviation;
        @SerializedName("contact")
        public String contact;
        @SerializedName("phone")
        public String phone;
        @SerializedName("addr")
        public String addr;
        /**
         * Latitude and longitude stay strings, so callers must parse them before any numeric use.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
    }
}
