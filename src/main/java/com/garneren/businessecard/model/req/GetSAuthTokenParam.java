/*
 * Gson request body: each public field serializes under the JSON key named in its annotation.
 */
package com.garneren.businessecard.model.req;

import com.google.gson.annotations.SerializedName;

public class GetSAuthTokenParam {
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("name")
    public String name;
    @SerializedName("signNo")
    public String signNo;
}
