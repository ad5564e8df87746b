package com.garneren.business.search.common.bean;

import com.google.gson.annotations.SerializedName;

/** One search result: its title and the page it opens. */
public class SearchItem {
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
