package com.garneren.lib.hybrid.eh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** What a page hands PASC.app.previewImages: the images, the one shown first and the backdrop colour. */
public class BigPhotosBean {
    @SerializedName("urls")
    public List<String> urls;

    @SerializedName("index")
    public int index;

    /** A colour such as "#000000". */
    @SerializedName("backgroundColor")
    public String backgroundColor;
}
