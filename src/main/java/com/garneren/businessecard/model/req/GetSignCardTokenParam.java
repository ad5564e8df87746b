/*
 * Gson request body whose three public fields serialize under the annotated JSON keys idCard, name
 * and tokenType.
 */
package com.garneren.businessecard.model.req;

import com.google.gson.annotations.SerializedName;

public class GetSignCardTokenParam {
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("name")
    public String name;
    @SerializedName("tokenType")
    public String tokenType;
}
