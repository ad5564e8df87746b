/*
 * Single-field Gson request body that names a card by its certificateId.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class GetCardImgPamars {

    @SerializedName("certificateId")
    public String certificateId;
}
