/*
 * Gson request body for removing a binding, with both ids sent as strings.
 */
package com.garneren.lib.company.params;

import com.google.gson.annotations.SerializedName;

public class DelBindPamars {

    @SerializedName("entrustId")
    public String entrustId;
    @SerializedName("enterpriseId")
    public String enterpriseId;

    public DelBindPamars(String entrustId, String enterpriseId) {
        this.entrustId = entrustId;
        this.enterpriseId = enterpriseId;
    }

    /**
     * Leaves entrustId null, so only the enterprise id is set.
     */
    public DelBindPamars(String enterpriseId) {

        this.enterpriseId = enterpriseId;
    }
}
