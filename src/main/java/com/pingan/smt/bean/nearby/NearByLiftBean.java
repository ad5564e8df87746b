package com.pingan.smt.bean.nearby;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One group of nearby places (lifts and the like) with its items, as the surround-life API answers. */
public class NearByLiftBean {
    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
        /** Coordinates arrive as strings. */
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("latitude")
        public String latitude;
    }
}
