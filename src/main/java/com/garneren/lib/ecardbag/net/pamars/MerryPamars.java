/*
 * Single-field Gson request body that carries only a certificateId string.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class MerryPamars {
    @SerializedName("certificateId")
    public String certificateId; // 证照ID ✔
}
