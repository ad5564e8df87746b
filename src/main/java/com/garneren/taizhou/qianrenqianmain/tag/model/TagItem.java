package com.garneren.taizhou.qianrenqianmain.tag.model;

import com.google.gson.annotations.SerializedName;

/** One interest tag; selected is "1" when it is among the user's tags. */
public class TagItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("selected")
    public String selected;
}
