/*
 * Gson request body for an SMS notice, carrying the recipient phone, the enterprise id and a type
 * string.
 */
package com.garneren.lib.company.params;

import com.google.gson.annotations.SerializedName;

public class SmsNotify {
    @SerializedName("principalPhone")
    public String principalPhone;
    @SerializedName("enterpriseId")
    public int enterpriseId;

    @SerializedName("type")
    public String type;


    public SmsNotify(String principalPhone, int enterpriseId, String type) {
        this.principalPhone = principalPhone;
        this.enterpriseId = enterpriseId;
        this.type = type;
    }
}
