/*
 * Gson request body naming one card by certificateId and identifier; also the element type of
 * whetherCanBandPamers' list.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class EcardDetailPamars {

    @SerializedName("certificateId")
    public String certificateId;
    @SerializedName("identifier")
    public String identifier;
}
