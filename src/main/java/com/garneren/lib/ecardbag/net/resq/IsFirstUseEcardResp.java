/*
 * Serializable Gson response with one string flag; compare it as text, since nothing parses it
 * into a number.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsFirstUseEcardResp implements Serializable {
    @SerializedName("firstFlag")
    public String firstFlag;//firstFlag：   0：第一次使用电子证照  1：非第一次使用电子证照
}
