/*
 * Gson request body for adding an enterprise, holding either its name, credit code and legal type
 * or just its id. Each constructor fills one of those two sets and leaves the others null or 0.
 */
package com.garneren.lib.company.params;

import com.google.gson.annotations.SerializedName;

public class AddConpanyPermars {

    @SerializedName("enterpriseName")
    public String enterpriseName;
    @SerializedName("legalType")
    public String legalType;
    @SerializedName("creditCode")
    public String creditCode;

    @SerializedName("enterpriseId")
    public int enterpriseId;

    public AddConpanyPermars(String enterpriseName, String creditCode, String legalType) {
        this.enterpriseName = enterpriseName;
        this.creditCode = creditCode;
        this.legalType = legalType;
    }

    public AddConpanyPermars(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
