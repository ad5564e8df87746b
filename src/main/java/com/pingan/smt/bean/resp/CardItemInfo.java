/*
 * Describes one card entry parsed from JSON: its number, name, type and issuing office, several
 * URLs, and display flags.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

public class CardItemInfo {
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("cardName")
    public String cardName;
    @SerializedName("cardType")
    public String cardType;
    @SerializedName("detailUrl")
    public String detailUrl;
    @SerializedName("officeName")
    public String officeName;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("url")
    public String url;
    @SerializedName("show")
    public String show;
    @SerializedName("status")
    public String status;
    @SerializedName("cardUrl")
    public String cardUrl;
    @SerializedName("showCol")
    public String showCol;
    /**
     * Unlike the other flags this one is an int, so a missing key leaves it 0 and a non-numeric
     * value makes the Gson parse fail.
     */
    @SerializedName("isVisible")
    public int isVisible;
}
