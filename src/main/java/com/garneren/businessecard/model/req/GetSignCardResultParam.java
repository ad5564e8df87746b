/*
 * Gson request body; the person's name goes out under the key userName, not name.
 */
package com.garneren.businessecard.model.req;

import com.google.gson.annotations.SerializedName;

public class GetSignCardResultParam {
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("userName")
    public String userName;
}
