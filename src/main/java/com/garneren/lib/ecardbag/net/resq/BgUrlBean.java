package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The background (and foreground) images of an e-licence's card face.
 */
public class BgUrlBean implements Serializable {
    @SerializedName("url")
    public String url; //背景图
}
