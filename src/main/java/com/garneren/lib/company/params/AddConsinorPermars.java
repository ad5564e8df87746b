/*
 * Gson request body naming a consignor by phone number, optionally with the enterprise it belongs
 * to.
 */
package com.garneren.lib.company.params;

import com.google.gson.annotations.SerializedName;

public class AddConsinorPermars {

    @SerializedName("entrustPhone")
    public String entrustPhone;
    @SerializedName("enterpriseId")
    public int enterpriseId;


    public AddConsinorPermars(String entrustPhone, int enterpriseId) {
        this.entrustPhone = entrustPhone;
        this.enterpriseId = enterpriseId;
    }

    /**
     * enterpriseId stays 0 here, and Gson still writes a primitive int.
     */
    public AddConsinorPermars(String entrustPhone) {
        this.entrustPhone = entrustPhone;
    }

}
