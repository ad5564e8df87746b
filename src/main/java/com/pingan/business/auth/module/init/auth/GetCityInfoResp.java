/*
 * Gson fills the private fields by reflection. The getters return null when the answer lacks those
 * keys.
 */
package com.pingan.business.auth.module.init.auth;

import com.google.gson.annotations.SerializedName;

public class GetCityInfoResp {
    @SerializedName("platformName")
    private String platformName;
    @SerializedName("city")
    private String city;

    public String getPlatformName() {
        return platformName;
    }

    public String getCity() {
        return city;
    }
}
