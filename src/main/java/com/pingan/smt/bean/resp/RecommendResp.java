/*
 * Holds two recommendation lists, and each entry carries a name, id, icon, url, route and
 * condition.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendResp  {

    /**
     * Without a SerializedName, Gson maps this by its field name, so the JSON key must be exactly
     * guessYouDoTwo.
     */
    public List<RecommendInfo> guessYouDoTwo;

    @SerializedName("guessYouDoOne")
    public List<RecommendInfo> guessYouDoOne;


    public class RecommendInfo {
        @SerializedName("condition")
        public String condition;
        @SerializedName("url")
        public String url;
        @SerializedName("serviceIcon")
        public String  serviceIcon;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("route")
        public String route;
    }

}
