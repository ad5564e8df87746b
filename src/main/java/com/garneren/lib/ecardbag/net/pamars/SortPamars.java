package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 电子证照排序: the cards in their new order, each named by its identifier.
 */
public class SortPamars {
    @SerializedName("identifierList")
    public List<SortBean> identifierList;

    public static class SortBean {
        @SerializedName("identifier")
        public String identifier;

        public SortBean(String identifier) {
            this.identifier = identifier;
        }
    }
}
