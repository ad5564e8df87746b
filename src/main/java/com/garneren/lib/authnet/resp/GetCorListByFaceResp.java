package com.garneren.lib.authnet.resp;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/** The enterprises whose legal person the face belongs to, handed on to the page as they came. */
public class GetCorListByFaceResp {
    @SerializedName("corList")
    public JsonArray corList;
}
